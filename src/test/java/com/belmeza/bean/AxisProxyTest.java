/*
 * Drives one axis of a loaded scene tick by tick and checks its motion profile. Before each test,
 * load builds a new Environment from axes.xml and wraps the axis in an AxisProxy. tick advances
 * the proxy by TICK seconds and counts each tick whose advance returns true as a move end. It then
 * updates the scene's transforms. The tests check the speed and acceleration bounds, the final
 * position and how many ends were counted.
 */
package com.belmeza.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.loader.GeometryLoader;
import com.belmeza.units.Unit;
import com.belmeza.units.UnitFactory;
import com.belmeza.units.UnitSystem;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The axis arm.a1 of joint/axes.xml (limits [-1, 2], max speed 1, max acceleration 2) moved as Simulation.tick does.
 */
public class AxisProxyTest {

	/**
	 * Seconds per tick, so at max speed 1 the axis moves at most 0.02 per tick.
	 */
	private static final double TICK = 0.02;

	private Environment env;
	private AxisProxy axis;
	private int ends;

	@BeforeEach
	public void load() throws Exception {
		Unit unit = UnitFactory.forSystem(UnitSystem.MMKS);
		File file = new File(getClass().getResource("/com/belmeza/joint/axes.xml").toURI());
		WorldObject root = GeometryLoader.loadFile(file, unit);
		env = new Environment(unit);
		env.addObjects(root.getConnectedBodies());
		axis = new AxisProxy(env.getVariableByPath("arm.a1"), 0);
	}

	private void tick() {
		if (axis.advance(TICK)) {
			ends++;
		}
		env.updateTransforms();
	}

	@Test
	public void aMoveReachesItsTargetWithinTheTrapezoidsLimitsAndEndsOnce() {
		// The move from 0 to 1.5 takes 0.5 s to ramp up over 0.25 and 0.5 s to ramp down over
		// another 0.25. The remaining 1.0 at speed 1 takes 1 s, so the move lasts 2 s or 100
		// ticks, and 200 ticks leave the axis at rest.
		axis.moveTo(1.5);
		double previous = 0;
		for (int n = 0; n < 200; n++) {
			tick();
			assertTrue(Math.abs(axis.getVelocity()) <= 1 + 1e-9);
			assertTrue(Math.abs(axis.getAcceleration()) <= 2 + 1e-9);
			assertTrue(axis.getPosition() - previous <= TICK + 1e-9);
			previous = axis.getPosition();
		}
		assertEquals(1.5, axis.getPosition(), 1e-9);
		assertEquals(1, ends);
	}

	@Test
	public void aLinkedMoveEndsAtTheLastPoint() {
		axis.moveByCoefficients(new double[] { 0.5, 1.8, 0.2 }, new double[] { 1, 1, 1 }, new double[] { 2, 2, 2 },
				new double[] { 2, 2, 2 });
		for (int n = 0; n < 400; n++) {
			tick();
		}
		assertEquals(0.2, axis.getPosition(), 1e-9);
		assertEquals(1, ends);
	}

	@Test
	public void aNewTargetWhileMovingBackwardsIsApproachedWithoutTurningBack() {
		// After one second towards -1, both rounds are at 1.15 moving at speed -1: 0.25 was
		// covered while accelerating and 0.5 at full speed. Braking at 2 needs 0.25, which fits
		// into the 0.65 left to 0.5.
		for (boolean linked : new boolean[] { false, true }) {
			axis.setPosition(1.9);
			axis.moveTo(-1);
			for (int n = 0; n < 50; n++) { // one second: at full speed backwards
				tick();
			}
			if (linked) {
				axis.moveByCoefficients(new double[] { 0.5 }, new double[] { 1 }, new double[] { 2 }, new double[] { 2 });
			} else {
				axis.moveTo(0.5);
			}
			for (int n = 0; n < 100; n++) {
				double previous = axis.getPosition();
				tick();
				assertTrue(axis.getPosition() <= previous + 1e-9, "turned back at tick " + n);
			}
			assertEquals(0.5, axis.getPosition(), 1e-9);
		}
		assertEquals(2, ends);
	}

	@Test
	public void aStopBrakes() {
		axis.moveTo(1.9);
		for (int n = 0; n < 50; n++) { // one second: at full speed
			tick();
		}
		double from = axis.getPosition();
		axis.brake();
		tick();
		assertEquals(1 - 2 * TICK, axis.getVelocity(), 1e-9);
		for (int n = 0; n < 100; n++) {
			tick();
		}
		// v^2 / 2a = 0.25 past the brake point, short of the target
		assertEquals(from + 0.25, axis.getPosition(), 1e-9);
		assertEquals(1, ends);
	}

}
