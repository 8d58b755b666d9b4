package com.belmeza.loader;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.Frame2;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.file.LocalFile;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.geometry2.Transform2;
import com.belmeza.joint.BaseAssembly;
import com.belmeza.units.Unit;
import com.belmeza.units.UnitFactory;
import com.belmeza.units.UnitSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * cell.xml: body base (frame top 100 mm up) carries body arm on rotational axis q1 about z at top,
 * limits +-90 deg, max speed 180 deg/s; arm's frame tip lies 0.2 m along its x axis. Both use part.wrl.
 */
public class ModelLoadTest {

	private final Unit unit = UnitFactory.forSystem(UnitSystem.MMKS);
	private final Environment env = new Environment(unit);

	private File file(String name) throws Exception {
		return new File(getClass().getResource(name).toURI());
	}

	// as Simulation.loadData does
	private void loadData(String name, String prefix) throws Exception {
		WorldObject root = GeometryLoader.loadFile(file(name), unit);
		List<WorldObject> list = root.getConnectedBodies();
		for (WorldObject obj : list)
			obj.setName(prefix + "." + obj.getName());
		env.addObjects(list);
	}

	private double[] worldOrigin(String framePath) {
		Transform2 t = new Transform2();
		env.getFrameByPath(framePath).applyToWorld(t);
		return new double[] {t.m03, t.m13, t.m23};
	}

	@Test
	public void twoBodiesLoadWithGeometryFramesAndAJointVariable() throws Exception {
		List<WorldObject> objects = GeometryLoader.loadFile(file("cell.xml"), unit).getConnectedBodies();
		assertEquals(2, objects.size());
		for (WorldObject obj : objects) {
			assertTrue(obj.getGeometry().getShape() instanceof GroupedShape);
			assertEquals(obj, obj.getGeometry().getLink());
			assertEquals(2, obj.getFrames().size());
		}
		JointVariable q1 = objects.get(1).getVariableByName("q1");
		assertEquals(-Math.PI / 2, q1.lowerLimit, 1e-12);
		assertEquals(Math.PI / 2, q1.upperLimit, 1e-12);
		assertEquals(Math.PI, q1.maxSpeed, 1e-12);
	}

	@Test
	public void idsComeOutAsObjectFrameAndVariable() throws Exception {
		env.addObjects(GeometryLoader.loadFile(file("cell.xml"), unit).getConnectedBodies());
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < env.getObjectCount(); i++)
			for (Frame2 frame : env.getObject(i).getFrames())
				ids.add(env.getObject(i).getName() + "." + frame.getName());
		assertTrue(ids.contains("base.top") && ids.contains("arm.tip"), ids.toString());
		JointVariable v = env.getJointVariables().get(0);
		assertEquals("arm.q1", v.getJoint().getChild().getName() + "." + v.getName());
		assertEquals(v, env.getVariableByPath("arm.q1"));
	}

	@Test
	public void aFrameWorldMatrixFollowsTheJoint() throws Exception {
		loadData("cell.xml", "p");
		env.updateTransforms();
		assertArrayEquals(new double[] {200, 0, 100}, worldOrigin("p.arm.tip"), 1e-9);
		env.getVariableByPath("p.arm.q1").test(Math.PI / 2);
		env.updateTransforms();
		assertArrayEquals(new double[] {0, 200, 100}, worldOrigin("p.arm.tip"), 1e-9);
	}

	@Test
	public void objectsMoveAttachDetachAndAreRemoved() throws Exception {
		loadData("cell.xml", "p");
		WorldObject base = env.getObjectByName("p.base");
		WorldObject tool = new WorldObject("tool");
		env.addObject(tool);
		// Simulation.attach: keep the tool where it is, relative to base
		Transform2 at1 = new Transform2();
		Transform2 at2 = new Transform2();
		Transform2 toF = new Transform2();
		base.readTransform(at1);
		tool.readTransform(at2);
		at1.invert();
		toF.mul(at1, at2);
		new BaseAssembly(base, tool, toF);

		Transform2 move = new Transform2();
		move.setTranslation(10, 0, 0);
		base.setTransform(move, true);
		base.refresh();
		assertArrayEquals(new double[] {210, 0, 100}, worldOrigin("p.arm.tip"), 1e-9);
		tool.readTransform(at2);
		assertEquals(10, at2.m03, 1e-9);

		tool.getParentJoint().detach();
		move.setTranslation(50, 0, 0);
		base.setTransform(move, true);
		base.refresh();
		tool.readTransform(at2);
		assertEquals(10, at2.m03, 1e-9);

		env.removeObject(env.getObjectByName("p.arm"));
		assertNull(env.getObjectByName("p.arm"));
		assertNull(env.getVariableByPath("p.arm.q1"));
		assertEquals(2, env.getObjectCount());
	}

	@Test
	public void aLoadWithPrefixRenamesTheObjects() throws Exception {
		loadData("cell.xml", "left");
		loadData("cell.xml", "right");
		assertEquals(4, env.getObjectCount());
		assertNotNull(env.getObjectByName("right.arm"));
		assertNotNull(env.getFrameByPath("left.base.top"));
		assertNotNull(env.getVariableByPath("right.arm.q1"));
	}

	@Test
	public void aBrokenFileOrAMissingGeometryIsReported() throws Exception {
		final List<Exception> errors = new ArrayList<>();
		LoadListener listener = new LoadListener() {
			public void onProgress(float fraction) {
			}

			public void onError(Exception e) {
				errors.add(e);
			}
		};
		assertNull(GeometryLoader.loadWithListener(new LocalFile(file("broken.xml")), unit, listener));
		WorldObject root = GeometryLoader.loadWithListener(new LocalFile(file("nogeometry.xml")), unit, listener);
		assertNull(root.getGeometry().getShape());
		assertEquals(1, errors.size());
		assertTrue(errors.get(0).getMessage().contains("missing.wrl"));
	}

}
