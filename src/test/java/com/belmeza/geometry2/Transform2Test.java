package com.belmeza.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.f.a.c.vrml.TransformUtil;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.parametric.WBox;
import com.belmeza.joint.BaseAssembly;
import com.belmeza.joint.RotationalAssembly;
import com.belmeza.units.SiUnit;

public class Transform2Test {

	/**
	 * Builds a pure translation, starting from the identity of a new Transform2.
	 */
	private static Transform2 translation(double x, double y, double z) {
		Transform2 t = new Transform2();
		t.setTranslation(x, y, z);
		return t;
	}

	private static void assertPoint(double x, double y, double z, Transform2 t, Vector3 p) {
		// Work on a copy: transform writes its result back into the vector passed, and callers
		// reuse the same point.
		Vector3 q = new Vector3(p);
		t.transform(q);
		assertEquals(x, q.x, 1e-9, "x");
		assertEquals(y, q.y, 1e-9, "y");
		assertEquals(z, q.z, 1e-9, "z");
	}

	// A rotational joint turns the child about its axis (given in the child frame) and
	// the child follows its parent: world = parent * frame * rotation
	@Test
	public void rotationalJointTurnsChildAboutAxisInFrame() {
		Environment env = new Environment(SiUnit.getInstance());
		WorldObject base = new WorldObject("base");
		WorldObject arm = new WorldObject("arm");
		env.addObject(base);
		env.addObject(arm);
		// The frame puts the arm 1 along x from the base. The axis is z through the arm's own
		// origin.
		RotationalAssembly joint = new RotationalAssembly(base, arm, translation(1, 0, 0),
				new Ray(new Vector3(0, 0, 0), new Vector3(0, 0, 1)));
		base.setTransform(translation(0, 0, 5), true);
		// A quarter turn about z maps the arm's (1,0,0) to (0,1,0). The frame then adds (1,0,0)
		// and the base adds (0,0,5).
		joint.getJoint().test(Math.PI / 2);
		// World transforms are only recomputed here. Reading them before this gives the old poses.
		env.updateTransforms();

		Transform2 world = new Transform2();
		arm.readTransform(world);
		assertPoint(1, 0, 5, world, new Vector3(0, 0, 0));
		// (0,1,0) + (1,0,0) + (0,0,5) = (1,1,5).
		assertPoint(1, 1, 5, world, new Vector3(1, 0, 0));
	}

	// Placing a child absolutely keeps it there (its frame becomes parent^-1 * child),
	// and moving the parent afterwards carries it along
	@Test
	public void childPlacedAbsolutelyFollowsItsParent() {
		Environment env = new Environment(SiUnit.getInstance());
		WorldObject base = new WorldObject("base");
		WorldObject tool = new WorldObject("tool");
		env.addObject(base);
		env.addObject(tool);
		new BaseAssembly(base, tool, new Transform2());
		// The base is turned 90 degrees about z and moved to (2,0,0), so the tool's frame must
		// undo both.
		base.setTransform(new Transform2(new double[] { 0, 0, 1, Math.PI / 2 }, new double[] { 2, 0, 0 }), true);
		env.updateTransforms();

		tool.setTransform(translation(3, 4, 5), true);
		env.updateTransforms();
		Transform2 world = new Transform2();
		tool.readTransform(world);
		assertPoint(3, 4, 5, world, new Vector3(0, 0, 0));

		// Only the base moves. The tool keeps the frame worked out when it was placed.
		base.setTransform(translation(0, 0, 10), true);
		env.updateTransforms();
		tool.readTransform(world);
		// tool in base coordinates: Rz(-90) * ((3,4,5) - (2,0,0)) = (4, -1, 5)
		assertPoint(4, -1, 15, world, new Vector3(0, 0, 0));
	}

	// VRML Transform: p' = T * C * R * SR * S * SR^-1 * C^-1 * p
	@Test
	public void vrmlTransformAppliesScaleRotationCenterAndTranslationInOrder() {
		// Arguments as used here: translation (1,2,3), center (1,0,0), rotation 90 deg about z,
		// scale (2,1,1), and scale orientation with angle 0.
		Transform2 t = TransformUtil.buildMatrix(new double[] { 1, 2, 3 }, new double[] { 1, 0, 0 },
				new double[] { 0, 0, 1, Math.PI / 2 }, new double[] { 2, 1, 1 }, new double[] { 0, 0, 1, 0 });
		// (2,0,0) - C = (1,0,0), scaled to (2,0,0), turned to (0,2,0), + C = (1,2,0), + T =
		// (2,4,3).
		assertPoint(2, 4, 3, t, new Vector3(2, 0, 0));
		// Scale and rotation leave the center itself in place, so it only moves by T: (1,0,0) +
		// (1,2,3).
		assertPoint(2, 2, 3, t, new Vector3(1, 0, 0));

		Transform2 inverse = new Transform2(t);
		inverse.invert();
		Transform2 product = new Transform2();
		product.setProduct(t, inverse);
		// t * t^-1 must give the identity, within equalTo's tolerance.
		assertEquals(true, product.equalTo(new Transform2()));
	}

	// A box's faces moved by a transform: vertices move as points, planes stay on their faces
	@Test
	public void boxFacesTransformedKeepTheirPlanes() {
		Mesh mesh = new WBox(1, 2, 3).createFaceArray();
		// Before the move the box spans x ±1, y ±2 and z 0..3. The quarter turn swaps the x and y
		// extents, and x shifts by 10.
		mesh.transform(new Transform2(new double[] { 0, 0, 1, Math.PI / 2 }, new double[] { 10, 0, 0 }));

		// Vertices are stored face after face, so one counter runs on across faces.
		int vertex = 0;
		for (int face = 0; face < mesh.faceSizes.length; face++) {
			float[] p = mesh.planes;
			for (int i = 0; i < mesh.faceSizes[face]; i++, vertex++) {
				double x = mesh.vertices[3 * vertex], y = mesh.vertices[3 * vertex + 1], z = mesh.vertices[3 * vertex + 2];
				// Four plane floats per face: a*x + b*y + c*z + d must be zero on every vertex of
				// that face.
				assertEquals(0, p[4 * face] * x + p[4 * face + 1] * y + p[4 * face + 2] * z + p[4 * face + 3], 1e-4);
				assertEquals(10, x, 2 + 1e-4);
				assertEquals(0, y, 1 + 1e-4);
				assertEquals(1.5, z, 1.5 + 1e-4);
			}
		}
	}

	// The axis-angle rotation read back: a half turn keeps its axis, no turn gives the x axis and 0
	@Test
	public void axisAngleIsReadBackFromTheRotation() {
		RotationMatrix r = new RotationMatrix();
		HomogeneousVector h = new HomogeneousVector();
		// The axis (0,3,0) is not of unit length, and the translation plays no part. A half turn
		// about +y is the same rotation as one about -y, so only |y| is checked.
		new Transform2(new double[] { 0, 3, 0, Math.PI }, new double[] { 1, 2, 3 }).getRotation(r);
		r.toAxisAngle(h);
		assertEquals(0, h.x, 1e-9);
		assertEquals(1, Math.abs(h.y), 1e-9);
		assertEquals(0, h.z, 1e-9);
		assertEquals(Math.PI, h.w, 1e-9);

		// The identity has no axis of its own. It reads back as the x axis with angle 0.
		new Transform2().getRotation(r);
		r.toAxisAngle(h);
		assertEquals(1, h.x, 1e-9);
		assertEquals(0, h.w, 1e-9);
	}

	// Vectors equal within the tolerance (rounding, a negative zero) are one key of a hash set
	@Test
	public void vectorsEqualWithinTheToleranceAreOneKey() {
		// In double arithmetic 0.1 + 0.2 is not exactly 0.3, and Double.equals tells -0.0 from
		// 0.0. A set size of one means equals and hashCode both allow for this.
		assertEquals(1, new HashSet<>(Arrays.asList(new Vector3(0.1 + 0.2, 0, 0), new Vector3(0.3, -0.0, 0))).size());
	}
}
