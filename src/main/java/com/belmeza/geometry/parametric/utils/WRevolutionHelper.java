/*
 * Builds the mesh of a solid of revolution. A profile drawn in the 2D plane, with x as the radius
 * and y as height, is spun around the vertical axis. Lines are revolved directly. Arcs are first
 * sampled into chords, and each chord is revolved as a line. After the last profile, a closing
 * line runs from its end point to the axis at the same height, unless that point already lies on
 * the axis.
 */
package com.belmeza.geometry.parametric.utils;

import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.MeshBuilder;
import com.belmeza.geometry.parametric.WRevolutionSolid;
import com.belmeza.geometry2.MathUtil;
import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;

import java.util.List;

public class WRevolutionHelper {

	public static final double ARC_SAMPLING_ANGLE = 15;

	/**
	 * Mutable and static, it sets the angular divisions of every revolved segment; build's
	 * revolveSamplingCount sets only how many chords each arc becomes.
	 */
	public static int REVOLVE_SAMPLING_COUNT = 16;

	public static Mesh build(int revolveSamplingCount, WRevolutionSolid wProfiles) {
		final MeshBuilder builder = new MeshBuilder();
		final List<AW2DProfile> profiles = wProfiles.getProfiles();

		AW2DProfile last = null;

		for (int i = 0, m = profiles.size(); i < m; i++) {
			last = profiles.get(i);
			if (last instanceof W2DLine)
				revolveLine(builder, (W2DLine) last);
			else if (last instanceof W2DArc)
				revolveArc(builder, (W2DArc) last, revolveSamplingCount);
		}

		//Close with a line
		if (last.end.x != 0)
			revolveLine(builder, new W2DLine(last.end, new W2DPoint(0, last.end.y)));

		return builder.build();
	}

	private static void revolveSegment(MeshBuilder builder, W2DPoint p0, W2DPoint p1, double alfa0, double alfa1) {
		final int division = REVOLVE_SAMPLING_COUNT;
		// With 16 divisions each step is 2π/16, or 22.5°.
		final double radDelta = 2 * Math.PI / division;

		final double z1 = p0.y;
		final double x1 = p0.x;
		final double z2 = p1.y;
		final double x2 = p1.x;

		final double cos0 = Math.cos(alfa0);
		final double sin0 = Math.sin(alfa0);
		final double cos1 = Math.cos(alfa1);
		final double sin1 = Math.sin(alfa1);

		double alfa = 0;
		// v0 and u0 are the segment's endpoints at angle 0 in the xz-plane. Each step rotates them
		// by radDelta and joins old and new positions into a face; the final step reaches 2π and
		// closes the ring.
		Vector3 v0 = new Vector3(x1, 0, z1);
		Vector3 u0 = new Vector3(x2, 0, z2);
		// The 2D normal angle becomes (cos, 0, sin) in the xz-plane and is rotated around z
		// together with the points.
		Vector3 n0 = new Vector3(cos0, 0, sin0);
		Vector3 m0 = new Vector3(cos1, 0, sin1);

		for (int i = 0; i < division; i++) {

			alfa += radDelta;
			final double cos = Math.cos(alfa);
			final double sin = Math.sin(alfa);

			final Vector3 v1 = new Vector3(x1 * cos, x1 * sin, z1);
			final Vector3 u1 = new Vector3(x2 * cos, x2 * sin, z2);

			final Vector3 n1 = new Vector3(cos0 * cos, cos0 * sin, sin0);
			final Vector3 m1 = new Vector3(cos1 * cos, cos1 * sin, sin1);

			Vector3[] points;
			Vector3[] normals;
			Plane plane;

			// An endpoint counted as zero by MathUtil.isZero lies on the axis, where its old and
			// new positions coincide, so the quad collapses to a triangle.
			if (MathUtil.isZero(x1)) {

				// Add TRIANGLE
				points = new Vector3[] { v0, u1, u0 };
				normals = new Vector3[] { n0, m1, m0 };
				plane = new Plane(v0, u1, u0);

			} else if (MathUtil.isZero(x2)) {

				// Add TRIANGLE
				points = new Vector3[] { v0, v1, u0 };
				normals = new Vector3[] { n0, n1, m0 };
				plane = new Plane(v0, v1, u0);
			} else {

				// Add QUAD
				points = new Vector3[] { v0, v1, u1, u0 };
				normals = new Vector3[] { n0, n1, m1, m0 };
				plane = new Plane(v0, v1, u1);
			}

			builder.addFace(plane, points, normals);

			v0 = v1;
			u0 = u1;
			n0 = n1;
			m0 = m1;
		}
	}

	private static void revolveArc(MeshBuilder builder, W2DArc a, int revolveSamplingCount) {

		// Asking for n samples with both ends yields n+1 points (start, n-1 interior points, end),
		// so n=4 gives 5 points and 4 chords.
		final List<W2DPoint> samples = a.sample(revolveSamplingCount, true, true);
		W2DPoint previousPoint = samples.get(0);

		for (int i = 1, m = samples.size(); i < m; i++) {
			final W2DPoint current = samples.get(i);
			revolveLine(builder, new W2DLine(previousPoint, current));
			previousPoint = current;
		}

	}

	private static void revolveLine(MeshBuilder builder, W2DLine l) {
		double alfa0 = l.getAngle();
		// The normal points to the right of travel; a line heading up (+y, angle π/2) gets angle
		// 0, so n0=(1,0,0) points away from the axis.
		alfa0 -= Math.PI / 2;
		revolveSegment(builder, l.start, l.end, alfa0, alfa0);
	}

	/**
	 * Rejects an arc whose start angle equals π/2 or whose end angle equals 3π/2, with no wrapping
	 * of the angles. At other start angles (except 3π/2) and end angles (except π/2),
	 * cos(angle)·delta must be positive: an end right of the center needs positive delta, one left
	 * of it negative delta. Finally, no part of the arc's bounding box may lie below -EPSILON in x
	 * or y.
	 */
	public static boolean isValid(W2DArc a) {
		if (MathUtil.isApproxEqual(a.alfaStart, Math.PI / 2))
			return false;
		if (!(MathUtil.isApproxEqual(a.alfaStart, Math.PI + Math.PI / 2))) {
			if (!(Math.cos(a.alfaStart) * a.delta > 0))
				return false;
		}

		final double alfaEnd = a.alfaStart + a.delta;

		if (MathUtil.isApproxEqual(alfaEnd, Math.PI + Math.PI / 2))
			return false;
		if (!MathUtil.isApproxEqual(alfaEnd, Math.PI / 2)) {
			if (!(Math.cos(alfaEnd) * a.delta > 0))
				return false;
		}

		if (!(a.getXMin() > -MathUtil.EPSILON))
			return false;
		if (!(a.getYMin() > -MathUtil.EPSILON))
			return false;

		return true;
	}

}
