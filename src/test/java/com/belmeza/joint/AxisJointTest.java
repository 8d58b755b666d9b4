/*
 * Loads the two-body model axes.xml in MMKS units into a fresh Environment before each test, then
 * drives its joint variables. The tests check that a target outside an axis's limits is clamped,
 * and that a dependent axis and its body's transform follow the driving axis once transforms are
 * updated.
 */
package com.belmeza.joint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.geometry2.Transform2;
import com.belmeza.loader.GeometryLoader;
import com.belmeza.units.Unit;
import com.belmeza.units.UnitFactory;
import com.belmeza.units.UnitSystem;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * axes.xml: arm.a1 rotates about z with limits [-1, 2]; hand.a2 about z through (100,0,0), equation -0.5 * arm.a1.
 */
public class AxisJointTest {

	/**
	 * Rebuilt by load() before every test, so a joint value set in one test never carries into
	 * another.
	 */
	private Environment env;

	@BeforeEach
	public void load() throws Exception {
		Unit unit = UnitFactory.forSystem(UnitSystem.MMKS);
		// The model file is found on the classpath beside this test class, and the same Unit
		// object goes to both the loader and the Environment.
		WorldObject root = GeometryLoader.loadFile(new File(getClass().getResource("axes.xml").toURI()), unit);
		env = new Environment(unit);
		env.addObjects(root.getConnectedBodies());
	}

	@Test
	public void aTargetBeyondALimitStopsAtTheLimit() {
		JointVariable a1 = env.getVariableByPath("arm.a1");
		// test() returns a code along with moving the axis: 0 when the target is within the
		// limits, 2 when it is clamped to the upper limit (5 becomes 2), and 1 when clamped to the
		// lower limit (-3 becomes -1).
		assertEquals(0, a1.test(1.5));
		assertEquals(1.5, a1.getValue(), 1e-12);
		assertEquals(2, a1.test(5));
		assertEquals(2.0, a1.getValue(), 1e-12);
		assertEquals(1, a1.test(-3));
		assertEquals(-1.0, a1.getValue(), 1e-12);
	}

	@Test
	public void anAxisWithAnEquationFollowsTheOtherAxis() {
		JointVariable a2 = env.getVariableByPath("hand.a2");
		env.getVariableByPath("arm.a1").test(1.5);
		// The dependent axis is read only after updateTransforms, which is when its equation gives
		// -0.5 * 1.5 = -0.75.
		env.updateTransforms();
		assertEquals(-0.75, a2.getValue(), 1e-12);
		// hand turned by -0.75 rad about (100,0,0)
		Transform2 hand = new Transform2();
		env.getObjectByName("hand").readTransform(hand);
		// A turn by θ = -0.75 about p = (100,0,0) has translation p - R·p, so m03 = 100 - 100·cos
		// 0.75 and m13 = -100·sin(-0.75) = 100·sin 0.75, while m01 = -sin θ = sin 0.75.
		assertEquals(Math.cos(0.75), hand.m00, 1e-9);
		assertEquals(Math.sin(0.75), hand.m01, 1e-9);
		assertEquals(100 - 100 * Math.cos(0.75), hand.m03, 1e-9);
		assertEquals(100 * Math.sin(0.75), hand.m13, 1e-9);
	}

}
