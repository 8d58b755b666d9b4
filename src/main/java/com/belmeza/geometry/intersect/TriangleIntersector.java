package com.belmeza.geometry.intersect;

import com.belmeza.geometry2.Vector3;

/**
 * Tests whether two triangles intersect.
 */
public class TriangleIntersector {
	
	/**
	 * Scratch vectors are shared across calls, so one instance must not be used by two threads at
	 * once.
	 */
	private final Vector3 scratchA = new Vector3(), scratchB = new Vector3(), offset = new Vector3();
	private final Vector3 normal = new Vector3(), edgeU = new Vector3(), edgeV = new Vector3(),
			edgeA = new Vector3(), edgeB = new Vector3();

	/**
	 * See if two triangles intersect. Triangle 1 defined by (v0, v1, v2).
	 * Triangle 2 is defined by (u0, u1, u2).
	 *
	 * @param v0 vertex 0 of triangle 1 (relative to some global origin)
	 * @param v1 vertex 1 of triangle 1
	 * @param v2 vertex 2 of triangle 1
	 * @param u0 vertex 0 of triangle 2
	 * @param u1 vertex 1 of triangle 2
	 * @param u2 vertex 2 of triangle 2
	 * @return true if the two triangles intersect
	 */
	public boolean trianglesIntersect(Vector3 v0, Vector3 v1, Vector3 v2,
				Vector3 u0, Vector3 u1, Vector3 u2) {
		// Edges are taken relative to vertex 0. For example, v0 = (1,0,0) and v1 = (3,0,0) give
		// edgeA = (2,0,0).
		edgeA.setDifference(v1, v0);
		edgeB.setDifference(v2, v0);
		edgeU.setDifference(u1, u0);
		edgeV.setDifference(u2, u0);
		return intersectFromEdges(v0, edgeA, edgeB, u0, edgeU, edgeV);
	}
	
	/**
	 * Test an intersection between two triangles, each given by a vertex and
	 * two edge vectors. Coplanar triangles are tested in the axis-aligned
	 * plane that drops the dominant axis of the normal.
	 * @param v0 vertex 0 of triangle 1 (an absolute world coordinate)
	 * @param V1 vector from v0 to vertex 1 of triangle 1
	 * @param V2 vector from v0 to vertex 2 of triangle 1
	 * @param u0 vertex 0 of triangle 2 (absolute world coordinate)
	 * @param U1 vector from u0 to vertex 1 of triangle 2
	 * @param U2 vector from u0 to vertex 2 of triangle 2
	 * @return true if the two triangles intersect
	 */
	public boolean intersectFromEdges(Vector3 v0, Vector3 V1, Vector3 V2,
			Vector3 u0, Vector3 U1, Vector3 U2) {
	
		final Vector3 offset = this.offset, scratchB = this.scratchB;
		final Vector3 normal = this.normal;
		offset.setDifference(u0, v0);
		
		// normal of triangle 1
		normal.x = V1.y*V2.z - V1.z*V2.y;
		normal.y = V1.z*V2.x - V1.x*V2.z;
		normal.z = V1.x*V2.y - V1.y*V2.x;
		
		// the dominant axis of the normal is the one dropped when projecting
		short axis = dominantAxis(normal);
	
		// d2 and e1 measure how far edges U1 and U2 travel along the normal. dist is where plane 1
		// lies from u0 along the normal.
		double d2 = U1.dot(normal);
		double e1 = U2.dot(normal);
		double dist = -offset.dot(normal);
		double e2 = dist * e1;
		double d1 = dist * d2;
		boolean d2small = Math.abs(d2) < (7.450580596923828e-09);
		boolean e1small = Math.abs(e1) < (7.450580596923828e-09);
		// This tests the crossing parameter dist/d2 in [0, 1] without dividing: d1 = dist·d2 must
		// lie in [0, d2²]. For example, d2 = 2 and dist = 1 give d1 = 2 ≤ 4, a crossing at 0.5.
		boolean d2normal = (!(d1 < 0d) && !(d1 > d2*d2)) && !d2small;
		boolean e1normal = (!(e2 < 0d) && !(e2 > e1*e1)) && !e1small;
		// d and g1 are the same quantities for the third edge, from u1 to u2.
		double d = dist - d2;
		double g1 = e1-d2;
	
		// If both edges from u0 are parallel to plane 1, triangle 2 is either off the plane or
		// coplanar with triangle 1.
		if (d2small && e1small) {
			// triangle 2 is parallel to the plane of triangle 1
			if(Math.abs(dist) > (7.450580596923828e-09)) return false;
			return testProjectionPlane(axis, v0, V1, V2, u0, U1, U2);
		}
	
		// the segment where triangle 2 crosses the plane of triangle 1 is
		// projected as a start point (scratchA) and a direction (scratchB),
		// everything scaled by 'scale' to avoid divisions
		switch(axis) {
		case 0: {
			double scale;
			if (d2normal) {
				if (e1normal) {
					// scratchA ends up as scale·(crossing on U1 − v0) and scratchB as
					// scale·(crossing on U2 − crossing on U1), with scale = d2·e1. For example,
					// dist/d2 = 0.5 gives scratchA = scale·(offset + 0.5·U1).
					scale = d2*e1;
					projectOntoFE(scratchB, U1, U2, -e2, d1);
				} else {
					scale = d2*g1;
					e2 -= d1;
					double dScaled = d*d2;
					projectOntoFE(scratchB, U1, U2, scale - e2 - dScaled, dScaled);
				}
			} else {
				// A plane that crosses a triangle cuts two of its edges, and at least one of those
				// starts at u0. So if neither edge from u0 is cut, the triangles do not meet.
				if (!e1normal) return false;
				scale = e1*g1;
				double eDiff = e2 - d1;
				double dScaled = d*e1;
				projectOntoFE(scratchB, U1, U2, scale - dScaled, dScaled - eDiff);
				// Only the local reference is reassigned, so the start point is taken on U2; the
				// caller's vector is not modified.
				U1 = U2;
				e2 = eDiff;
			}
			projectOntoFE(scratchA, offset, U1, scale, e2);
			// Triangle 1's edges are scaled by the same factor so the 2D test compares like
			// quantities. Axis 0 is dropped, leaving y and z.
			return segmentPairOverlap(
				scale*V1.y, scale*V1.z,
				scale*V2.y, scale*V2.z,
				scratchA.y, scratchA.z,
				scratchB.y, scratchB.z
			);
		}
		case 1: {
			double scale;
			if (d2normal) {
				if (e1normal) {
					scale = d2*e1;
					projectOntoDF(scratchB, U1, U2, -e2, d1);
				} else {
					scale = d2*g1;
					e2 -= d1;
					double dScaled = d*d2;
					projectOntoDF(scratchB, U1, U2, scale - e2 - dScaled, dScaled);
				}
			} else {
				if (!e1normal) return false;
				scale = e1*g1;
				double eDiff = e2 - d1;
				double dScaled = d*e1;
				projectOntoDF(scratchB, U1, U2, scale - dScaled, dScaled - eDiff);
				U1 = U2;
				e2 = eDiff;
			}
			projectOntoDF(scratchA, offset, U1, scale, e2);
			return segmentPairOverlap(
				scale*V1.x, scale*V1.z,
				scale*V2.x, scale*V2.z,
				scratchA.x, scratchA.z,
				scratchB.x, scratchB.z
			);
		}
		case 2: {
			double scale;
			if (d2normal) {
				if (e1normal) {
					scale = d2*e1;
					projectOntoEF(scratchB, U1, U2, -e2, d1);
				} else {
					scale = d2*g1;
					e2 -= d1;
					double dScaled = d*d2;
					projectOntoEF(scratchB, U1, U2, scale - e2 - dScaled, dScaled);
				}
			} else {
				if (!e1normal) return false;
				scale = e1*g1;
				double eDiff = e2 - d1;
				double dScaled = d*e1;
				projectOntoEF(scratchB, U1, U2, scale - dScaled, dScaled - eDiff);
				U1 = U2;
				e2 = eDiff;
			}
			projectOntoEF(scratchA, offset, U1, scale, e2);
			return segmentPairOverlap(
				scale*V1.x, scale*V1.y,
				scale*V2.x, scale*V2.y,
				scratchA.x, scratchA.y,
				scratchB.x, scratchB.y
			);
		}
		// dominantAxis only returns 0, 1 or 2.
		default:
			return false;
		}
	}
	
	/**
	 * Test an intersection between two coplanar triangles, projecting into
	 * the given axis-aligned plane to test if they intersect.
	 * 
	 * @param dominantAxis specifies which plane to test.
	 * @param v0 vertex 0 of triangle 1, world absolute coordinates
	 * @param V1 vector to vertex 1 of triangle 1 (relative to v0)
	 * @param V2 vector to vertex 2 of triangle 1 (relative to v0)
	 * @param u0 vertex 0 of triangle 2 (absolute world coordinates)
	 * @param U1 vector to vertex 1 of triangle 2 (relative to u0)
	 * @param U2 vector to vertex 2 of triangle 2 (relative to u0)
	 * @return true if the two triangles overlap
	 */
	private final boolean testProjectionPlane(short dominantAxis,
			Vector3 v0, Vector3 V1, Vector3 V2, Vector3 u0, Vector3 U1, Vector3 U2) {
		switch(dominantAxis) {
		case 0:
			return triangleOverlap2D(v0.y,v0.z,V1.y,V1.z,V2.y,V2.z,u0.y,u0.z,U1.y,U1.z,U2.y,U2.z);
		case 1:
			return triangleOverlap2D(v0.x,v0.z,V1.x,V1.z,V2.x,V2.z,u0.x,u0.z,U1.x,U1.z,U2.x,U2.z);
		case 2:
			return triangleOverlap2D(v0.x,v0.y,V1.x,V1.y,V2.x,V2.y,u0.x,u0.y,U1.x,U1.y,U2.x,U2.y);
		}
		
		return false;
	}
	
	// returns 0, 1, or 2
	private final short dominantAxis(Vector3 a) {
		double x = Math.abs(a.x);
		double y = Math.abs(a.y);
		double z = Math.abs(a.z);
		// On ties the later axis wins; a zero normal from a degenerate triangle gives 2.
		return ((x > y)
			? ((x > z) /* The normal is primarily in X */ ?
				(short) 0 : (short) 2)
			: ((y > z) /* The normal is primarily in Y */ ?
				(short) 1 :
				(short) 2));
	}
	
	// weighted sum of two vectors, x and y components only
	private final void projectOntoEF(Vector3 out, Vector3 V1, Vector3 V2, double d2, double d1) {
		// Only the two projected components are written; the third keeps whatever it held before.
		out.x = d2*V1.x+d1*V2.x;
		out.y = d2*V1.y+d1*V2.y;
	}
	
	// weighted sum of two vectors, x and z components only
	private final void projectOntoDF(Vector3 out, Vector3 V1, Vector3 V2, double d2, double d1) {
		out.x = d2*V1.x+d1*V2.x;
		out.z = d2*V1.z+d1*V2.z;
	}
	
	// weighted sum of two vectors, z and y components only
	private final void projectOntoFE(Vector3 out, Vector3 V1, Vector3 V2, double d2, double d1) {
		out.z = d2*V1.z+d1*V2.z;
		out.y = d2*V1.y+d1*V2.y;
	}
	
	private final boolean triangleOverlap2D(
			double a1, double a2, double a3, double a4, double a5, double a6,
			double b1, double b2, double b3, double b4, double b5, double b6) {
		// the offset from a1, a2 to b1, b2
		double e1 = b1-a1;
		double e2 = b2-a2;
		
		double k1 = e1 - a3;
		double k2 = e2 - a4;
		
		// third edge of triangle a
		double d1 = a5 - a3;
		double d2 = a6 - a4;
		double j1 = b5 - b3;
		double j2 = b6 - b4;
		double f1 =  e1 + b3;
		double f2 =  e2 + b4;

		// 9 edge pairs between the two triangles
		if (edgeOverlap2D(a3,a4,b3,b4,e1,e2)) return true;
		if (edgeOverlap2D(a3,a4,b5,b6,e1,e2)) return true;
		if (edgeOverlap2D(a3,a4,j1,j2,f1,f2)) return true;
		if (edgeOverlap2D(a5,a6,b3,b4,e1,e2)) return true;
		if (edgeOverlap2D(a5,a6,b5,b6,e1,e2)) return true;
		if (edgeOverlap2D(a5,a6,j1,j2,f1,f2)) return true;
		if (edgeOverlap2D(d1,d2,b3,b4,k1,k2)) return true;
		if (edgeOverlap2D(d1,d2,b5,b6,k1,k2)) return true;
		if (edgeOverlap2D(d1,d2,j1,j2,f1-a3,f2-a4)) return true;

		// look for triangle b within a
		double b = a3*a6-a4*a5;
		// c1 and c2 are the coordinates of b's vertex 0 in a's edge basis, multiplied by det². The
		// point is inside when both are positive and their sum is at most det². If no edges cross,
		// one vertex inside means the whole triangle is inside. A degenerate a gives det 0 and
		// never passes.
		double c1 = b*(e1*a6-e2*a5);
		double c2 = b*(a3*e2-a4*e1);
		if (c1>0.0&&c2>0.0&&!(c1+c2>b*b)) return true;

		// look for triangle a within b
		b = b3*b6-b4*b5;
		c1 = -b*(e1*b6-e2*b5);
		c2 = -b*(b3*e2-b4*e1);
		if (c1>0.0&&c2>0.0&&!(c1+c2>b*b)) return true;

		/* no edge touches the other triangle */
		return false;
	}
	
	private final boolean edgeOverlap2D(
			double u1, double u2, double v1, double v2,
			double x, double y) {
		
		// a = u × v. Near zero, the edges are parallel; b near zero then also means they are
		// collinear.
		double a = u1*v2-u2*v1;
		double b = (v2*x-v1*y);
		
		// parallel edges
		if (Math.abs(a) < (7.450580596923828e-09)) {
			if (Math.abs(b) < (7.450580596923828e-09)) {
				double U1 = Math.abs(u1);
				double U2 = Math.abs(u2);
				if (U1 > U2) {
					// Collinear edges overlap when twice the midpoint gap is less than the summed
					// lengths, measured on the larger component. For example, u = (2,0) and v =
					// (2,0) starting at x = 1 give |2 - 2 - 2| = 2 < 4, so they overlap.
					return	Math.abs(u1-v1-2d*x) <
							Math.abs(v1)+U1;
				} else {
					return	Math.abs(u2-v2-2d*y) <
							Math.abs(v2)+U2;
				}
			}
			return false;
		}

		// test if they are separated either direction
		double c = u1*y-u2*x;
		
		double limit = a*a;
		double sb = b*a;
		double sc = c*-a;
		// b/a and c/a are the crossing parameters along each edge, checked against [0, 1] without
		// dividing; endpoints count as touching.
		return !((sb < 0d) || (sb > limit)) && !((sc < 0d) || (sc > limit));
	}
	
	/**
	 * Tests in 2D whether the segment given by c and d overlaps the triangle
	 * spanned by the edge vectors a and b.
	 */
	private final boolean segmentPairOverlap(
			final double a1, final double a2, final double b1, final double b2,
			final double c1, final double c2, final double d1, final double d2) {
		double cross = c1*d2-c2*d1;
		// side of edge a
		double detA = a1*d2-d1*a2;
		double sideA = detA*(a2*c1-a1*c2);
		double s = detA*cross;
		// t is true when the segment's line misses edge a, either because it is parallel or
		// because the crossing falls outside the edge.
		boolean t = Math.abs(detA) < (7.450580596923828e-09) || ((s < 0d) || (s > detA*detA));
		// side of edge b
		double detB = b1*d2-d1*b2;
		double sideB = detB*(b2*c1-b1*c2);
		s = detB*cross;
		boolean r = Math.abs(detB) < (7.450580596923828e-09) || ((s < 0d) || (s > detB*detB));
		// if the segment misses one edge, test against the third edge instead
		if (t) {
				// A line that misses two edges of a triangle cannot enter it.
				if (r) return false;
				// The missed edge is replaced by the third edge, from the end of a to the end of
				// b.
				detA -= detB;
				sideA = ((b1-a1)*(c2-a2)-(c1-a1)*(b2-a2))*detA;
		} else if (r) {
				detB = detA-detB;
				sideB = ((b1-a1)*(c2-a2)-(c1-a1)*(b2-a2))*detB;
		}
		// Each side value is the segment parameter at an edge crossing, multiplied by det².
		// Opposite signs put the whole segment between two crossings, that is, inside the
		// triangle.
		return (!(sideA < 0d) && !(sideA > detA*detA))
				|| (!(sideB < 0d) && !(sideB > detB*detB))
				|| sideA*sideB < 0d;
	}

}
