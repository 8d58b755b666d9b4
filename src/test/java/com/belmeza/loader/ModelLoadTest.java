package com.belmeza.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmeza.dynamics.JointVariable;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.scene.model.SceneNode;
import com.belmeza.units.Unit;
import com.belmeza.units.UnitFactory;
import com.belmeza.units.UnitSystem;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * cell.xml: body base (geometry without a type: the default VRML) carries body arm on rotational axis q1,
 * limits -90..90 deg, max speed 180 deg/s; both bodies read part.wrl and have a frame besides ROOT.
 */
public class ModelLoadTest {

	@Test
	public void twoBodiesLoadWithGeometryFramesAndAJointVariable() throws Exception {
		// as the first load of a program (Simulation.loadData): no default geometry type is set yet
		SceneNode.setGlobalProperty("com.belmeza.xml.standard.DEFAULT_GEOMETRY_TYPE", null);
		Unit unit = UnitFactory.forSystem(UnitSystem.MMKS);
		File file = new File(getClass().getResource("cell.xml").toURI());
		List<WorldObject> objects = GeometryLoader.loadFile(file, unit).getConnectedBodies();
		// Only the two bodies connected to the loaded root are returned.
		assertEquals(2, objects.size());
		for (WorldObject obj : objects) {
			assertTrue(obj.getGeometry().getShape() instanceof GroupedShape);
			// The geometry links back to the body that owns it.
			assertEquals(obj, obj.getGeometry().getLink());
			// Each body has the frame from the file plus ROOT.
			assertEquals(2, obj.getFrames().size());
		}
		// The second body, arm, carries q1.
		JointVariable q1 = objects.get(1).getVariableByName("q1");
		// Limits and speed are given in degrees and read back in radians: 90 deg = π/2 and 180
		// deg/s = π rad/s.
		assertEquals(-Math.PI / 2, q1.lowerLimit, 1e-12);
		assertEquals(Math.PI / 2, q1.upperLimit, 1e-12);
		assertEquals(Math.PI, q1.maxSpeed, 1e-12);
	}

}
