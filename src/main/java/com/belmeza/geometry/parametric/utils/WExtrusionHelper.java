/*
 * Builds the mesh of a solid made by raising a closed 2D outline straight up from z=0 to the
 * solid's height. Each profile, taken in order, adds vertical side faces and appends its outline
 * points to one shared list. Only after every side has been added does addCaps turn that list into
 * the top and bottom faces. When the outline has more than three points, it is first split by
 * ConcaveSplitter and each piece is capped separately.
 */
package com.belmeza.geometry.parametric.utils;

import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.MeshBuilder;
import com.belmeza.geometry.parametric.WExtrusionSolid;
import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;
import com.belmeza.csg.ConcaveSplitter;

import java.util.ArrayList;
import java.util.List;

public class WExtrusionHelper {

	/**
	 * In degrees; converted to radians for each arc.
	 */
	public static final double ARC_SAMPLING_ANGLE = 10;

	public static Mesh build(WExtrusionSolid wEx) {
		final MeshBuilder builder = new MeshBuilder();
		final double height = wEx.getHeight();
		final List<AW2DProfile> profiles = wEx.getProfiles();

		final List<W2DPoint> points = new ArrayList<W2DPoint>();

		// Each profile adds its start point to the outline but never its end, so the outline
		// closes only when each profile ends where the next one begins.
		for (int i = 0, m = profiles.size(); i < m; i++) {
			addProfileSide(profiles.get(i), builder, points, height);
		}

		addCaps(builder, points, height);

		return builder.build();
	}

	private static void addProfileSide(AW2DProfile p, MeshBuilder builder, List<W2DPoint> topPoints, double height) {
		// A profile that is neither an arc nor a line adds no side and no outline points.
		if (p instanceof W2DArc)
			addArcSide((W2DArc) p, builder, topPoints, height);
		else if (p instanceof W2DLine)
			addLineSide((W2DLine) p, builder, topPoints, height);
	}

	private static void addArcSide(W2DArc a, MeshBuilder builder, List<W2DPoint> topPoints, double height) {
		// Add samples
		final int numSamples = Math.max(1, (int) Math.floor(Math.abs(a.delta / Math.toRadians(ARC_SAMPLING_ANGLE))));
		// numSamples is floor(|delta| / 10°) with a minimum of 1, so a 90° arc gets 9 steps of 10°
		// and a 25° arc gets 2 steps of 12.5°.
		final double deltaAngle = a.delta / numSamples;

		final W2DPoint center = a.center;
		final double ray = a.radius;

		double currentAngle = a.alfaStart;

		// Positive delta makes the radial normals point away from the center; negative delta makes
		// them point toward it.
		final double signedHeight = Math.signum(a.delta);

		Vector3 previousOne = a.start.getVector(null, 0);
		Vector3 previousTwo = a.start.getVector(null, height);

		Vector3 previousN = new Vector3(signedHeight * Math.cos(currentAngle), signedHeight * Math.sin(currentAngle), 0);

		// The arc's own start object goes into the outline, not a copy.
		topPoints.add(a.start);

		for (int i = 0; i < numSamples; i++) {

			currentAngle += deltaAngle;
			final double currentSin = Math.sin(currentAngle);
			final double currentCos = Math.cos(currentAngle);
			final double nextX = center.x + ray * currentCos;
			final double nextY = center.y + ray * currentSin;
			final Vector3 nextOne = new Vector3(nextX, nextY, 0);
			final Vector3 nextTwo = new Vector3(nextX, nextY, height);
			final Vector3 nextN = new Vector3(signedHeight * currentCos, signedHeight * currentSin, 0);

			addQuadSide(builder, previousOne, previousTwo, previousN, nextOne, nextTwo, nextN);

			previousOne = nextOne;
			previousTwo = nextTwo;
			previousN = nextN;

			// The last sample is the arc's end, which is left out because the next profile's start
			// provides it.
			if (i < numSamples - 1)
				topPoints.add(new W2DPoint(previousTwo.x, previousTwo.y));

		}
	}

	private static void addQuadSide(final MeshBuilder builder, Vector3 v1, Vector3 v2, Vector3 n1, Vector3 v3, Vector3 v4,
			Vector3 n2) {

		// Both triangles share one plane; the quad is planar because v1/v2 and v3/v4 are vertical
		// pairs.
		final Plane t = new Plane(v1, v3, v4);
		builder.addFace(t, new Vector3[] { v1, v3, v4 }, new Vector3[] { n1, n2, n2 });
		builder.addFace(t, new Vector3[] { v1, v4, v2 }, new Vector3[] { n1, n2, n1 });

	}

	private static void addLineSide(W2DLine l, MeshBuilder builder, List<W2DPoint> topPoints, double height) {

		final double alfa = l.getAngle();

		// The direction rotated by -90°, which is the right-hand side of travel; a line along +x
		// (angle 0) gets n=(0,-1,0).
		final Vector3 n = new Vector3(Math.sin(alfa), -Math.cos(alfa), 0);
		final Vector3 startZero = l.start.getVector(null, 0);
		final Vector3 startHeight = l.start.getVector(null, height);
		topPoints.add(l.start);
		addQuadSide(builder, startZero, startHeight, n, l.end.getVector(null, 0), l.end.getVector(null, height), n);
	}

	private static void addCaps(MeshBuilder builder, List<W2DPoint> points, double height) {
		// k, with normal components (0,0,1) at height, goes with the top face; m1k, with (0,0,-1)
		// at zero, goes with the bottom face.
		final Plane k = new Plane(0, 0, 1, -height);

		final Plane m1k = new Plane(0, 0, -1, 0);

		// An outline with fewer than three points gets no caps.
		if (points.size() == 3) {

			addCapFace(builder, k, m1k, points, height);

		} else if (points.size() > 3) {

			final ConcaveSplitter concave = new ConcaveSplitter(points);
			concave.deconcavize(false);
			final int sz = concave.getSize();
			for (int i = 0; i < sz; i++) {
				final List<W2DPoint> p1 = concave.getPointList(i);
				addCapFace(builder, k, m1k, p1, height);
			}
		}

	}

	private static void addCapFace(MeshBuilder builder, Plane k, Plane m1k, List<W2DPoint> points, double height) {
		final int sz = points.size();
		final Vector3[] vs1 = new Vector3[sz];
		final Vector3[] vs2 = new Vector3[sz];
		for (int k1 = 0; k1 < sz; k1++) {
			// Bottom face gets the reversed winding
			final int realIndex = (sz - k1) % sz;
			final W2DPoint p = points.get(k1);
			vs1[k1] = p.getVector(null, height);
			vs2[realIndex] = p.getVector(null, 0);
		}

		// Cap faces are given no per-vertex normals.
		builder.addFace(k, vs1, null);
		builder.addFace(m1k, vs2, null);
	}

}
