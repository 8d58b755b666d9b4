/*
 * Runs ModelLoader directly on the test thread and checks the loaded scene through the
 * Simulation's host API. init creates one Simulation for all tests, with a temporary home
 * directory. Before each test, load captures System.out and loads cell.xml again, so every test
 * starts from that assembly. Helpers read the last printed event and a frame's origin from its 4x4
 * matrix.
 */
package com.belmeza.bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmeza.units.UnitFactory;
import com.belmeza.units.UnitSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads through ModelLoader as Simulation.load runs it (synchronously here) and reads the scene through the host API.
 * cell.xml (test resources, com/belmeza/loader): body base with frame top 100 mm up carries body arm on rotational
 * axis q1 about z at top; arm's frame tip lies 200 mm along its x axis. The fired events are read from System.out.
 */
public class ModelLoaderTest {

	@TempDir
	static File home;

	private static Simulation simulation;
	private static PrintStream out, err;
	private final ByteArrayOutputStream events = new ByteArrayOutputStream();

	@BeforeAll
	public static void init() {
		out = System.out;
		err = System.err;
		System.setProperty("ddd.home", home.getPath());
		// the host provides the fire* callbacks; here the stand-in d3native does
		System.loadLibrary("d3native");
		simulation = Simulation.init(1L, 0L);
	}

	@AfterAll
	public static void dispose() {
		simulation.dispose();
		System.setOut(out);
		System.setErr(err);
	}

	@BeforeEach
	public void load() throws Exception {
		System.setOut(new PrintStream(events, true));
		// Every test's events therefore begin with this load's fireSimulationLoaded.
		run("cell.xml");
	}

	private static String path(String name) throws Exception {
		return new File(ModelLoaderTest.class.getResource("/com/belmeza/loader/" + name).toURI()).getPath();
	}

	private static void run(String name) throws Exception {
		new ModelLoader(simulation, path(name), UnitFactory.forSystem(UnitSystem.MMKS)).run();
	}

	private String lastEvent() {
		String[] lines = events.toString().trim().split("\n");
		// Takes the last non-empty line, since trim drops the trailing line break first.
		return lines[lines.length - 1];
	}

	private double[] origin(String frame) {
		// Entries 12 to 14 of the column-ordered matrix are the frame's origin.
		return Arrays.copyOfRange(simulation.getFrameMatrix(frame), 12, 15);
	}

	private static double[] translation(double x) {
		return new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, x, 0, 0, 1};
	}

	@Test
	public void anAssemblyLoadsWithItsObjectFrameAndAxisIds() {
		assertEquals("fireSimulationLoaded 1 OK 0", lastEvent());
		assertArrayEquals(new String[] {"base", "arm"}, simulation.getObjectIDs());
		List<String> frames = Arrays.asList(simulation.getFrameIDs());
		assertTrue(frames.contains("base.top") && frames.contains("arm.tip"), frames.toString());
		assertArrayEquals(new String[] {"arm.q1"}, simulation.getAxisIDs());
		// arm's x axis runs along world x here, so the tip is base.top at (0, 0, 100) plus 200 in
		// x.
		assertArrayEquals(new double[] {200, 0, 100}, origin("arm.tip"), 1e-9);
	}

	@Test
	public void objectsMoveAttachDetachAndAreRemoved() throws Exception {
		assertTrue(simulation.loadData(path("cell.xml"), "p"));
		assertTrue(simulation.moveObject("base", translation(10)));
		// Moving base by 10 carries arm with it, so the tip goes from 200 to 210.
		assertArrayEquals(new double[] {210, 0, 100}, origin("arm.tip"), 1e-9);
		simulation.attach("base", "p.base");
		// p.base sits at x = 0 while base is at 10, and once attached it keeps that offset of -10.
		// Moving base to 50 therefore puts p.base.top at 40.
		simulation.moveObject("base", translation(50));
		assertArrayEquals(new double[] {40, 0, 100}, origin("p.base.top"), 1e-9);
		simulation.detach("base", "p.base");
		simulation.moveObject("base", translation(0));
		// Detached, p.base stays at 40 while base goes back to 0.
		assertArrayEquals(new double[] {40, 0, 100}, origin("p.base.top"), 1e-9);
		assertTrue(simulation.removeObject("p.base", true));
		// Removing p.base with true also took p.arm away, leaving only the first load's objects.
		assertArrayEquals(new String[] {"base", "arm"}, simulation.getObjectIDs());
	}

	@Test
	public void aLoadWithPrefixRenamesTheObjects() throws Exception {
		assertTrue(simulation.loadData(path("cell.xml"), "p"));
		assertArrayEquals(new String[] {"base", "arm", "p.base", "p.arm"}, simulation.getObjectIDs());
		// The prefix renames axes too; the prefixed axis is at index 1 because that load came
		// second.
		assertEquals("p.arm.q1", simulation.getAxisIDs()[1]);
	}

	@Test
	public void aBrokenFileOrAMissingGeometryReportsTheError() throws Exception {
		run("broken.xml");
		// The event names the file and the schema error code and ends with 4. A missing geometry
		// file ends with 0 instead.
		assertTrue(lastEvent().matches("fireSimulationLoaded 1 .*broken.xml.*cvc-complex-type.* 4"), lastEvent());
		run("nogeometry.xml");
		assertTrue(lastEvent().matches("fireSimulationLoaded 1 .*FileNotFoundException.*missing.wrl.* 0"), lastEvent());
	}

	@Test
	public void aJointWithoutItsAxisReportsTheJointErrorAndNoFailure() throws Exception {
		// Drops the events of the load made before the test, so only this load's log is searched.
		events.reset();
		run("jointnoaxis.xml");
		String log = events.toString();
		for (String body : new String[] {"arm", "slide", "screw"})
			assertTrue(log.contains("[JOINT_ERROR] - Caused by: " + body + " "), log);
		// Each body gets its own joint error, and no element is reported as failing to adapt.
		assertFalse(log.contains("ELEMENT_ADAPTING_FAILED"), log);
	}

}
