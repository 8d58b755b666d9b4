package com.belmeza.collision2;

import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

/**
 * Classification tests between a sphere and other shapes. Every test returns 1
 * if the shapes are separated, -1 for containment and 0 if they intersect.
 */
public class CollisionTests extends MeshCollision {

	/**
	 * Tests separation between two spheres
	 * 
	 * @return 1 if separated, -1 if one sphere contains the other, 0 otherwise
	 */
	public static int sphereSphere(Sphere2 s1, Sphere2 s2) {
		// Centres are taken from the translation column (m03, m13, m23) of each local transform.
		Transform2 t1 = s1.localTransform;
		Transform2 t2 = s2.localTransform;
		double r1 = s1.radius;
		double r2 = s2.radius;
		double dx = t1.m03 - t2.m03, dy = t1.m13 - t2.m13, dz = t1.m23 - t2.m23;
		double d2 = dx * dx + dy * dy + dz * dz;
		// Separation is checked on squared distances. For example, r1=1, r2=2 and centres 4 apart
		// give 16 - 9 = 7 > EPSILON, so the result is 1.
		if (d2 - (r1 + r2) * (r1 + r2) > EPSILON)
			return 1;
		// Containment means the centre distance is at most |r1 - r2|. For example, r1=3, r2=1 and
		// d=1 give 4 - 1 = 3, so the result is -1, whichever sphere is larger.
		if ((r1 - r2) * (r1 - r2) - d2 > -EPSILON)
			return -1;
		return 0;
	}

	/**
	 * Tests separation between a sphere and a capsule, using the distance from
	 * the sphere centre to the capsule's axis segment.
	 * 
	 * @return 1 if separated, -1 for containment, 0 otherwise
	 */
	public static int sphereCapsule(Sphere2 s1, Capsule c) {
		// The sphere centre is projected onto the axis a->b. The nearest axis point is a, b or an
		// interior point, depending on where the projection lands.
		Vector3 a = c.getTop();
		Vector3 b = c.getBottom();
		double r1 = s1.radius;
		double r2 = c.radius;
		double r = (r1 + r2) * (r1 + r2); // intersection radius squared
		double sup = (r1 - r2) * (r1 - r2); // supremum radius squared
		Transform2 t1 = s1.localTransform;
		double cx = t1.m03;
		double cy = t1.m13;
		double cz = t1.m23;
		double vx = b.x - a.x; // vector b-a
		double vy = b.y - a.y;
		double vz = b.z - a.z;
		double acx = cx - a.x; // vector c - a
		double acy = cy - a.y;
		double acz = cz - a.z;
		double bcx = cx - b.x; // vector c - b
		double bcy = cy - b.y;
		double bcz = cz - b.z;
		// projection of the centre falls before a
		double dot = vx * acx + vy * acy + vz * acz;
		// The projection lies at or before a, so the nearest axis point is a.
		if (dot < EPSILON) {
			double ca2 = acx * acx + acy * acy + acz * acz;
			if (ca2 > r - EPSILON)
				return 1;
			double cb2 = bcx * bcx + bcy * bcy + bcz * bcz;
			// Containment requires both axis end points to lie strictly within |r1 - r2| of the
			// centre. All three values are squared.
			return containedOrIntersecting(ca2, cb2, sup);
		}
		double a2 = vx * vx + vy * vy + vz * vz;
		// dot equals |b-a| times the projected length, so the projection is past b when dot
		// reaches a2 = |b-a|².
		if (dot > a2 - EPSILON) {
			double cb2 = bcx * bcx + bcy * bcy + bcz * bcz;
			if (cb2 > r - EPSILON)
				return 1;
			double ca2 = acx * acx + acy * acy + acz * acz;
			return containedOrIntersecting(ca2, cb2, sup);
		}
		double ca2 = acx * acx + acy * acy + acz * acz;
		// By Pythagoras, ca2 - dot²/a2 is the squared distance to the axis line. For example,
		// a=(0,0,0), b=(0,0,4), c=(3,0,2) give 13 - 64/16 = 9.
		if (ca2 - dot * dot / a2 > r - EPSILON)
			return 1;
		double cb2 = bcx * bcx + bcy * bcy + bcz * bcz;
		return containedOrIntersecting(ca2, cb2, sup);
	}

	/**
	 * Tests separation between a sphere and a box
	 * 
	 * @return 1 if separated, -1 if the sphere contains the box, 0 otherwise
	 */
	public static int sphereBox(Sphere2 s, Box2 g) {
		// The box counts as contained only when all eight corners lie inside the sphere.
		// Otherwise, the distance from the sphere centre to the box decides the result.
		Transform2 gt = g.localTransform;
		double hx = g.halfX;
		double hy = g.halfY;
		double hz = g.halfZ;
		// Each rotation column scaled by its half-extent gives a half-side vector. The corners are
		// the centre plus or minus each of the three vectors.
		double sx = gt.m00 * hx; // half-side vector x
		double sy = gt.m10 * hx;
		double sz = gt.m20 * hx;
		double lx = gt.m01 * hy; // half-side vector y
		double ly = gt.m11 * hy;
		double lz = gt.m21 * hy;
		double tx = gt.m02 * hz; // half-side vector z
		double ty = gt.m12 * hz;
		double tz = gt.m22 * hz;
		double cx = gt.m03;
		double cy = gt.m13;
		double cz = gt.m23;

		// containment test
		if (s.containsCoords(cx + sx + lx + tx, cy + sy + ly + ty, cz + sz + lz + tz)
				&& s.containsCoords(cx + sx + lx - tx, cy + sy + ly - ty, cz + sz + lz - tz)
				&& s.containsCoords(cx + sx - lx + tx, cy + sy - ly + ty, cz + sz - lz + tz)
				&& s.containsCoords(cx + sx - lx - tx, cy + sy - ly - ty, cz + sz - lz - tz)
				&& s.containsCoords(cx - sx + lx + tx, cy - sy + ly + ty, cz - sz + lz + tz)
				&& s.containsCoords(cx - sx + lx - tx, cy - sy + ly - ty, cz - sz + lz - tz)
				&& s.containsCoords(cx - sx - lx + tx, cy - sy - ly + ty, cz - sz - lz + tz)
				&& s.containsCoords(cx - sx - lx - tx, cy - sy - ly - ty, cz - sz - lz - tz))
			return -1;
		// exclusion test
		Transform2 st = s.localTransform;
		// The offset to the sphere centre is projected onto each box axis to get box-local
		// coordinates.
		double dx = st.m03 - cx;
		double dy = st.m13 - cy;
		double dz = st.m23 - cz;
		double d2 = 0;
		double dot = dx * gt.m00 + dy * gt.m10 + dz * gt.m20;
		// Only the part outside the slab counts toward the distance. For example, a local
		// coordinate of 3 with hx=1 adds a gap of 2.
		dot = axisGap(dot, hx);
		d2 += dot * dot;
		dot = dx * gt.m01 + dy * gt.m11 + dz * gt.m21;
		dot = axisGap(dot, hy);
		d2 += dot * dot;
		dot = dx * gt.m02 + dy * gt.m12 + dz * gt.m22;
		dot = axisGap(dot, hz);
		d2 += dot * dot;

		// d2 is the squared distance from the centre to the nearest box point, and it is 0 when
		// the centre is inside the box.
		if (d2 - s.radius * s.radius < EPSILON)
			return 0;
		return 1;
	}

	/**
	 * Tests separation between a sphere and a cylinder
	 * 
	 * @return 1 if separated, -1 for containment, 0 otherwise
	 */
	public static int sphereCylinder(Sphere2 s, Cylinder2 c) {
		// The cylinder axis is the third column (m02, m12, m22) of its transform.
		Transform2 ct = c.localTransform;
		Transform2 st = s.localTransform;
		final double cx = ct.m03, cy = ct.m13, cz = ct.m23, cr = c.radius, hh = c.halfHeight;
		final double px = st.m03, py = st.m13, pz = st.m23, pr = s.radius;
		final double ax = ct.m02, ay = ct.m12, az = ct.m22;

		// containment test against both end caps
		if (cylinderAxisTest(ax, ay, az, cx, cy, cz, px, py, pz, cr, pr, hh))
			return -1;

		// d is the signed offset of the sphere centre along the axis from the cylinder centre. It
		// equals a true distance when the axis column has unit length.
		double d = planeDistance(ax, ay, az, cx, cy, cz, px, py, pz);
		double d0 = Math.abs(d);

		// test for gross non-intersection
		if (d0 - pr - hh > EPSILON)
			return 1;

		double dr, de;

		// sphere centre beyond an end cap
		if (d > hh + EPSILON || d < -hh - EPSILON) {
			// Past a cap, dr becomes the radius of the circle where the sphere cuts the cap plane.
			// For example, pr=5 at 3 beyond the cap gives sqrt(25-9)=4.
			double sgn = d < -hh ? -1 : 1;
			dr = d0 - hh; // distance beyond the cap plane
			de = d0 * sgn; // axial distance from plane
			dr = Math.sqrt(pr * pr - dr * dr); // radius of intersection
		} else {
			dr = pr; // radius of intersection
			de = d; // axial distance from plane
		}

		// test against intersection
		double ex = (px - cx) - de * ax, ey = (py - cy) - de * ay, ez=(pz-cz) - de * az;
		// e is the centre's offset perpendicular to the axis. The shapes meet when that offset is
		// within cr plus the slice radius.
		double d2 = ex * ex + ey * ey + ez * ez;
		if (d2 - (cr + dr) * (cr + dr) < EPSILON)
			return 0;

		return 1;
	}

	/**
	 * Tests a sphere against a triangle mesh: containment of all vertices
	 * first, then the closest point of every triangle.
	 * 
	 * @return 1 if separated, -1 if the sphere contains the mesh, 0 otherwise
	 */
	public static int sphereMesh(Sphere2 s, TriMesh mesh) {
		// Vertices are refreshed first because containsPoint reads their transformed coordinates.
		mesh.updateVertices();
		Vertex[] vertices = mesh.vertices;
		// test for containment
		boolean contains = true;
		// The loop stops at the first vertex outside the sphere. An empty vertex array leaves
		// contains true and yields -1.
		for (int i = 0, n = vertices.length; i < n && contains; i++)
			contains &= s.containsPoint(vertices[i]);
		if (contains)
			return -1;
		Triangle2[] triangles = mesh.triangles;

		Transform2 t = s.localTransform;
		double r2 = s.radius * s.radius;
		double cx = t.m03;
		double cy = t.m13;
		double cz = t.m23;

		// Returns 0 at the first triangle whose closest point lies within the radius. The result
		// is 1 only after every triangle has been checked.
		for (Triangle2 tri : triangles) {
			Vector3 q = tri.closestPoint(cx, cy, cz);
			double dx = cx - q.x;
			double dy = cy - q.y;
			double dz = cz - q.z;
			if (dx * dx + dy * dy + dz * dz - r2 < EPSILON)
				return 0;
		}
		return 1;
	}

	/**
	 * Returns the signed amount a projected coordinate lies outside [-hf, hf], and 0 inside. For
	 * example, dot=-3 with hf=1 gives -2.
	 */
	private static double axisGap(double dot, double hf) {
		if (dot + hf < -EPSILON)
			return dot + hf;
		if (dot - hf > EPSILON)
			return dot - hf;
		return 0;
	}

	/**
	 * Returns -1 only when both squared end-point distances are below sup, otherwise 0. Callers
	 * have already excluded separation.
	 */
	private static int containedOrIntersecting(double ca2, double cb2, double sup) {
		if (ca2 < sup - EPSILON && cb2 < sup - EPSILON)
			return -1;
		return 0;
	}

	/**
	 * Tests whether both end caps of the cylinder lie inside the sphere
	 * 
	 * @param ax,ay
	 *            ,az - defines axis
	 * @param cx,cy
	 *            ,cz - define point on axis
	 * @param px,py
	 *            ,pz - defines a test point (sphere centre)
	 * @param r1
	 *            - radius of shape 1 (in this case, the cylinder)
	 * @param r2
	 *            - radius of shape 2 (in this case, the sphere)
	 * @param hh
	 *            - half height of the cylinder
	 */
	private static boolean cylinderAxisTest(double ax, double ay, double az,
			double cx, double cy, double cz,
			double px, double py, double pz,
			double r1, double r2, double hh) {
		// Cap centres sit at c ± hh·axis. For each cap, the sphere's slice in the cap plane has
		// radius r and is centred at h.
		boolean contained = true;
		for (int i = 0; i < 2; i++) {
			double sgn = i == 0 ? hh : -hh;
			double vx = cx + ax * sgn;
			double vy = cy + ay * sgn;
			double vz = cz + az * sgn;

			// rp1 is the signed distance of the test point from the cap plane
			double rp1 = planeDistance(ax, ay, az, vx, vy, vz, px, py, pz);
			double r = Math.sqrt(r2 * r2 - rp1 * rp1);
			double hx = px - rp1 * ax, hy = py - rp1 * ay, hz = pz - rp1 * az;
			double rr = r1 - r;
			double dx = vx - hx, dy = vy - hy, dz = vz - hz;
			double d2 = dx * dx + dy * dy + dz * dz;
			// A cap of radius r1 fits inside the slice when r1 <= r and the centre gap is at most
			// r - r1.
			contained &= rr <= 0 && d2 - rr * rr < EPSILON;
		}
		return contained;
	}

	/**
	 * Returns the dot product of (t - p) with n, which is a signed distance when n is unit length.
	 */
	private static double planeDistance(double nx, double ny, double nz,
			double px, double py, double pz, double tx, double ty, double tz) {
		double dist = tx * nx + ty * ny + tz * nz + -(px * nx + py * ny + pz * nz);
		return dist;
	}
}
