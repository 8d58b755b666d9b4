package com.belmeza.collision2;

import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

/**
 * Classification tests between a box and other shapes. Every test returns 1
 * if the shapes are separated, -1 for containment and 0 if they intersect.
 * The current pose of each shape is its local transform.
 */
public class BoxCollision extends MeshCollision {

	public static int classify(Box2 a, Box2 b) {
		return boxBox(a, b);
	}

	public static int classify(Box2 b, TriMesh mesh) {
		return boxMesh(b, mesh);
	}

	public static int classify(Box2 b, Sphere2 s) {
		// The sphere test alone decides separation. The check below only upgrades an overlap to
		// containment.
		int r = CollisionTests.sphereBox(s, b);
		if (r == 1)
			return 1;
		Transform2 t = s.localTransform;
		double[] p = toLocal(b, t.m03, t.m13, t.m23);
		double rs = s.radius;
		// The sphere is contained when its extent fits inside every half size. For example, halfX
		// 2, centre x 0.5 and radius 1 give 1.5 < 2.
		if (Math.abs(p[0]) + rs < b.halfX + EPSILON && Math.abs(p[1]) + rs < b.halfY + EPSILON
				&& Math.abs(p[2]) + rs < b.halfZ + EPSILON)
			return -1;
		return r;
	}

	public static int classify(Box2 b, Capsule c) {
		return boxCapsule(b, c);
	}

	/**
	 * Tests two oriented boxes on the 15 separating axes.
	 *
	 * @return 1 if separated, -1 if one box contains the other, 0 otherwise
	 */
	public static int boxBox(Box2 a, Box2 b) {
		Transform2 ta = a.localTransform;
		Transform2 tb = b.localTransform;
		double[] ha = { a.halfX, a.halfY, a.halfZ };
		double[] hb = { b.halfX, b.halfY, b.halfZ };
		double[][] ax = axes(ta);
		double[][] bx = axes(tb);
		double[][] r = new double[3][3];
		double[][] ar = new double[3][3];
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++) {
				r[i][j] = dot(ax[i], bx[j]);
				// EPSILON in the absolute values keeps the edge-cross tests from reporting
				// separation when edges are nearly parallel and their cross product is close to
				// zero.
				ar[i][j] = Math.abs(r[i][j]) + EPSILON;
			}
		double[] d = { tb.m03 - ta.m03, tb.m13 - ta.m13, tb.m23 - ta.m23 };
		// This is the centre offset expressed in a's axes.
		double[] t = { dot(d, ax[0]), dot(d, ax[1]), dot(d, ax[2]) };

		// axes of a
		for (int i = 0; i < 3; i++) {
			double rb = hb[0] * ar[i][0] + hb[1] * ar[i][1] + hb[2] * ar[i][2];
			if (Math.abs(t[i]) > ha[i] + rb)
				return 1;
		}
		// axes of b
		for (int j = 0; j < 3; j++) {
			double ra = ha[0] * ar[0][j] + ha[1] * ar[1][j] + ha[2] * ar[2][j];
			double tj = t[0] * r[0][j] + t[1] * r[1][j] + t[2] * r[2][j];
			if (Math.abs(tj) > ra + hb[j])
				return 1;
		}
		// cross products of the edges
		for (int i = 0; i < 3; i++) {
			int i1 = (i + 1) % 3, i2 = (i + 2) % 3;
			for (int j = 0; j < 3; j++) {
				int j1 = (j + 1) % 3, j2 = (j + 2) % 3;
				double ra = ha[i1] * ar[i2][j] + ha[i2] * ar[i1][j];
				double rb = hb[j1] * ar[i][j2] + hb[j2] * ar[i][j1];
				if (Math.abs(t[i2] * r[i1][j] - t[i1] * r[i2][j]) > ra + rb)
					return 1;
			}
		}
		// Containment is checked only after no separating axis was found.
		if (containsBox(a, b) || containsBox(b, a))
			return -1;
		return 0;
	}

	/**
	 * Tests a box against the triangles of a mesh.
	 *
	 * @return 1 if separated, -1 if the box contains the mesh, 0 otherwise
	 */
	public static int boxMesh(Box2 b, TriMesh mesh) {
		// This runs before the vertex and triangle coordinates are read.
		mesh.updateVertices();
		Vertex[] vertices = mesh.vertices;
		boolean contains = true;
		// An empty vertex array leaves contains true, which gives -1.
		for (int i = 0, n = vertices.length; i < n && contains; i++)
			contains &= b.containsPoint(vertices[i]);
		if (contains)
			return -1;
		double[] h = { b.halfX, b.halfY, b.halfZ };
		for (Triangle2 tri : mesh.triangles) {
			// Triangles are tested in the box's frame, where the box is centred at the origin and
			// axis-aligned.
			double[] v0 = toLocal(b, tri.first.x, tri.first.y, tri.first.z);
			double[] v1 = toLocal(b, tri.second.x, tri.second.y, tri.second.z);
			double[] v2 = toLocal(b, tri.third.x, tri.third.y, tri.third.z);
			if (triangleOverlaps(h, v0, v1, v2))
				return 0;
		}
		// no face crosses the box: the box is either outside or wholly inside the mesh
		Transform2 t = b.localTransform;
		return insideMesh(mesh, t.m03, t.m13, t.m23) ? 0 : 1;
	}

	/**
	 * Tests a box against a capsule by the distance of the capsule's axis
	 * segment to the box.
	 *
	 * @return 1 if separated, -1 if the box contains the capsule, 0 otherwise
	 */
	public static int boxCapsule(Box2 b, Capsule c) {
		Vector3 top = c.getTop();
		Vector3 bottom = c.getBottom();
		double[] p = toLocal(b, top.x, top.y, top.z);
		double[] q = toLocal(b, bottom.x, bottom.y, bottom.z);
		double[] h = { b.halfX, b.halfY, b.halfZ };
		double r = c.radius;

		// the squared distance to the box is convex along the segment
		double lo = 0, hi = 1;
		// Each step keeps two thirds of the interval, so 60 steps shrink it to about 2.7e-11 of
		// the segment.
		for (int i = 0; i < 60; i++) {
			double m1 = lo + (hi - lo) / 3, m2 = hi - (hi - lo) / 3;
			if (boxDistanceSq(h, p, q, m1) < boxDistanceSq(h, p, q, m2))
				hi = m2;
			else
				lo = m1;
		}
		if (boxDistanceSq(h, p, q, (lo + hi) / 2) - r * r > EPSILON)
			return 1;
		boolean contains = true;
		for (int i = 0; i < 3; i++)
			contains &= Math.abs(p[i]) + r < h[i] + EPSILON && Math.abs(q[i]) + r < h[i] + EPSILON;
		return contains ? -1 : 0;
	}

	/**
	 * s runs from 0 at p to 1 at q. Only axes where the point lies outside add to the sum; for
	 * example, h = 1 and v = 3 adds 4.
	 */
	private static double boxDistanceSq(double[] h, double[] p, double[] q, double s) {
		double d2 = 0;
		for (int i = 0; i < 3; i++) {
			double v = p[i] + (q[i] - p[i]) * s;
			double gap = Math.abs(v) - h[i];
			if (gap > 0)
				d2 += gap * gap;
		}
		return d2;
	}

	/**
	 * Point in a closed mesh: odd count of faces crossed by a ray from the point.
	 */
	private static boolean insideMesh(TriMesh mesh, double px, double py, double pz) {
		double[] p = { px, py, pz };
		// The direction need not be unit length, because only the sign of the hit parameter is
		// used.
		double[] dir = { 1, 0.0123, 0.00457 };
		int crossings = 0;
		for (Triangle2 tri : mesh.triangles) {
			double[] v0 = { tri.first.x, tri.first.y, tri.first.z };
			double[] e1 = sub(new double[] { tri.second.x, tri.second.y, tri.second.z }, v0);
			double[] e2 = sub(new double[] { tri.third.x, tri.third.y, tri.third.z }, v0);
			double[] q = cross(dir, e2);
			double det = dot(e1, q);
			// A ray parallel to the triangle's plane is skipped.
			if (Math.abs(det) < 1e-12)
				continue;
			double[] s = sub(p, v0);
			double u = dot(s, q) / det;
			double[] r = cross(s, e1);
			double v = dot(dir, r) / det;
			if (u < 0 || v < 0 || u + v > 1)
				continue;
			// Only hits ahead of the point are counted.
			if (dot(e2, r) / det > 0)
				crossings++;
		}
		return crossings % 2 == 1;
	}

	private static boolean containsBox(Box2 a, Box2 b) {
		Transform2 t = b.localTransform;
		for (int i = 0; i < 8; i++) {
			// Bits 0, 1 and 2 of i pick the signs of x, y and z. For example, i = 5 gives (-halfX,
			// +halfY, -halfZ).
			double sx = (i & 1) == 0 ? b.halfX : -b.halfX;
			double sy = (i & 2) == 0 ? b.halfY : -b.halfY;
			double sz = (i & 4) == 0 ? b.halfZ : -b.halfZ;
			// Each corner of b is taken to world space with b's transform, then into a's frame.
			double[] p = toLocal(a, t.m00 * sx + t.m01 * sy + t.m02 * sz + t.m03,
					t.m10 * sx + t.m11 * sy + t.m12 * sz + t.m13,
					t.m20 * sx + t.m21 * sy + t.m22 * sz + t.m23);
			if (Math.abs(p[0]) > a.halfX + EPSILON || Math.abs(p[1]) > a.halfY + EPSILON
					|| Math.abs(p[2]) > a.halfZ + EPSILON)
				return false;
		}
		return true;
	}

	/**
	 * Triangle against a box centred at the origin with the given half sizes,
	 * tested on the 13 separating axes.
	 */
	private static boolean triangleOverlaps(double[] h, double[] v0, double[] v1, double[] v2) {
		// box face normals
		for (int i = 0; i < 3; i++) {
			double min = Math.min(v0[i], Math.min(v1[i], v2[i]));
			double max = Math.max(v0[i], Math.max(v1[i], v2[i]));
			if (min > h[i] + EPSILON || max < -h[i] - EPSILON)
				return false;
		}
		double[][] e = { sub(v1, v0), sub(v2, v1), sub(v0, v2) };
		// triangle normal
		double[] n = cross(e[0], e[1]);
		// A degenerate triangle gives n = 0, so this axis never separates it.
		double rn = h[0] * Math.abs(n[0]) + h[1] * Math.abs(n[1]) + h[2] * Math.abs(n[2]);
		if (Math.abs(dot(n, v0)) > rn + EPSILON)
			return false;
		// box axes crossed with the edges
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				double[] u = new double[3];
				u[i] = 1;
				double[] a = cross(u, e[j]);
				double p0 = dot(a, v0), p1 = dot(a, v1), p2 = dot(a, v2);
				double r = h[0] * Math.abs(a[0]) + h[1] * Math.abs(a[1]) + h[2] * Math.abs(a[2]);
				if (Math.min(p0, Math.min(p1, p2)) > r + EPSILON || Math.max(p0, Math.max(p1, p2)) < -r - EPSILON)
					return false;
			}
		}
		return true;
	}

	/**
	 * Point in the frame of the box (centre at the origin, box axes).
	 */
	private static double[] toLocal(Box2 b, double px, double py, double pz) {
		// This subtracts the translation and multiplies by the transposed rotation, which inverts
		// it only for an orthonormal rotation.
		Transform2 t = b.localTransform;
		px -= t.m03;
		py -= t.m13;
		pz -= t.m23;
		return new double[] { px * t.m00 + py * t.m10 + pz * t.m20,
				px * t.m01 + py * t.m11 + pz * t.m21,
				px * t.m02 + py * t.m12 + pz * t.m22 };
	}

	private static double[][] axes(Transform2 t) {
		// Each row is a column of the rotation, that is, one box axis in world space.
		return new double[][] { { t.m00, t.m10, t.m20 }, { t.m01, t.m11, t.m21 }, { t.m02, t.m12, t.m22 } };
	}

	private static double dot(double[] a, double[] b) {
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}

	private static double[] sub(double[] a, double[] b) {
		return new double[] { a[0] - b[0], a[1] - b[1], a[2] - b[2] };
	}

	private static double[] cross(double[] a, double[] b) {
		return new double[] { a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0] };
	}
}
