/*
 * Tests the Simulation host API with a new Simulation per test in a temporary home directory, with
 * System.out captured as the event log. load polls the log for the load event, because loading
 * completes on another thread. ticksUntilEnd ticks until an axis reports its end and returns how
 * many ticks that took.
 */
package com.belmeza.bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The host API of Simulation called as the native host calls it: init, load (on its executor), axes over ticks,
 * tick duration, unload, the licence and memory checks, simulation.ini. The fired events are read from System.out
 * (the stand-in d3native prints them there). joint/axes.xml: robot with arm.a1 (limits [-1, 2], max speed 1,
 * max acceleration 2) and hand.a2 = -0.5 * arm.a1.
 */
public class SimulationHostTest {

	@TempDir
	static File home;

	private static PrintStream out, err;
	private final ByteArrayOutputStream events = new ByteArrayOutputStream();
	private Simulation simulation;

	@BeforeAll
	public static void library() {
		out = System.out;
		err = System.err;
		// the host provides the fire* callbacks; here the stand-in d3native does
		System.loadLibrary("d3native");
	}

	@BeforeEach
	public void init() {
		// Set before init so the Simulation reads simulation.ini from the temporary folder.
		System.setProperty("ddd.home", home.getPath());
		simulation = Simulation.init(1L, 0L);
		// the debug flag is static: an earlier test's debug output must not mix with the events
		Simulation.debugEnabled = false;
		System.setOut(new PrintStream(events, true));
	}

	@AfterEach
	public void dispose() {
		simulation.dispose();
		System.setOut(out);
		System.setErr(err);
	}

	private void load() throws Exception {
		simulation.load(new File(getClass().getResource("/com/belmeza/joint/axes.xml").toURI()).getPath());
		// Polls every 50 ms for up to 10 s.
		for (int i = 0; i < 200 && !events.toString().contains("fireSimulationLoaded 1 OK 0"); i++) {
			Thread.sleep(50);
		}
		assertTrue(events.toString().contains("fireSimulationLoaded 1 OK 0"), events.toString());
	}

	private int ticksUntilEnd(int handle) {
		final String end = "fireAxisMotionEnded 1 " + handle;
		int ticks = 0;
		// Capped at 1000 ticks, so a move that never ends fails the count instead of hanging.
		while (!events.toString().contains(end) && ticks < 1000) {
			simulation.tick();
			ticks++;
		}
		// One more tick, after which the end must still appear only once, so the following tick
		// does not report it again.
		simulation.tick();
		assertEquals(events.toString().indexOf(end), events.toString().lastIndexOf(end), "the end is reported once");
		// Clears the log so the next call sees only new events.
		events.reset();
		return ticks;
	}

	@Test
	public void initShowsTheViewInTheHostsWindow() throws Exception {
		simulation.setVisible(true);
		simulation.resizeWindow(320, 200);
		// Waits for the events already queued on the event thread, so the resize has taken effect.
		EventQueue.invokeAndWait(() -> { });
		assertEquals(new Dimension(320, 200), simulation.getSize());
		assertFalse(simulation.getComponent(0) instanceof Label, "no OpenGL error label");
		assertTrue(simulation.getComponent(0).isShowing());
	}

	@Test
	public void anAxisMovesOverTicksAndItsEndIsReportedOnce() throws Exception {
		load();
		final int handle = simulation.createHandle("arm.a1");
		final int linked = simulation.createHandle("hand.a2");
		assertArrayEquals(new String[] {"arm.a1", "hand.a2"}, simulation.getAxisIDs());
		simulation.moveAxis(handle, 1.0);
		// 1 s at speed 1 and 0.5 s for both ramps at acceleration 2: 38 ticks of 40 ms
		assertEquals(38, ticksUntilEnd(handle), 1);
		// hand.a2 follows at -0.5 times arm.a1.
		assertEquals(1.0, simulation.getPos(handle), 1e-9);
		assertEquals(-0.5, simulation.getPos(linked), 1e-9);
	}

	@Test
	public void aShorterTickTakesMoreTicksAndANonPositiveOneIsRefused() throws Exception {
		load();
		final int handle = simulation.createHandle("arm.a1");
		simulation.moveAxis(handle, 1.0);
		final int ticks = ticksUntilEnd(handle);
		// A tick of 0 is refused, and the 40 ms already in use stays.
		simulation.setTickDuration(0);
		assertEquals(40, simulation.getTickDuration());
		simulation.setTickDuration(20);
		// The move back covers the same distance of 1 with half the tick, so it takes about twice
		// the ticks, within 2.
		simulation.moveAxis(handle, 0.0);
		assertEquals(2 * ticks, ticksUntilEnd(handle), 2);
	}

	@Test
	public void unloadEmptiesTheSimulationAndALoadFillsItAgain() throws Exception {
		load();
		// Handles start at 0. After the unload, handle 0 names nothing, and after a new load the
		// first handle is 0 again.
		assertEquals(0, simulation.createHandle("arm.a1"));
		simulation.unload();
		assertNull(simulation.getAxisName(0));
		events.reset();
		load();
		// axes.xml yields 4 objects.
		assertEquals(4, simulation.getObjectIDs().length);
		assertEquals(0, simulation.createHandle("hand.a2"));
	}

	@Test
	public void aClickOnABodyReportsItsName() throws Exception {
		simulation.setVisible(true);
		simulation.resizeWindow(320, 200);
		simulation.createBox("box", 100, 100, 100, new AppearanceSupport());
		simulation.fit();
		simulation.setPickEnabled(true);
		final java.awt.Component view = simulation.getComponent(0);
		// until the view is laid out and drawn once, a click at its centre hits nothing
		for (int i = 0; i < 50 && !events.toString().contains("firePicked 1 box"); i++) {
			Thread.sleep(100);
			click(view, view.getWidth() / 2, view.getHeight() / 2);
		}
		assertTrue(events.toString().contains("firePicked 1 box"), events.toString());
		events.reset();
		click(view, 1, 1);
		// A click on an empty corner reports an empty name. The added space restores the separator
		// that trim removed before the empty name.
		assertEquals("firePicked 1 ", events.toString().trim() + " ");
	}

	private static void click(java.awt.Component view, int x, int y) throws Exception {
		// Dispatches on the event thread and waits, so the view's handlers have run before the
		// next check.
		EventQueue.invokeAndWait(() -> view.dispatchEvent(new java.awt.event.MouseEvent(view,
				java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false)));
	}

	@Test
	public void collisionContactsAreReportedOnEnterAndExit() throws Exception {
		final AppearanceSupport look = new AppearanceSupport();
		simulation.createBox("boxA", 10, 10, 10, look);
		simulation.createBox("cylB", 10, 10, 10, look);
		// At x = 100, cylB is clear of boxA.
		final double[] far = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 100, 0, 0, 1};
		simulation.moveObject("cylB", far);
		simulation.tick();
		final String dir = "/com/belmeza/collision/";
		assertEquals(2, simulation.loadStructures(new File(getClass().getResource(dir + "structures.xml").toURI()).getPath()));
		assertEquals(1, simulation.loadCollision(new File(getClass().getResource(dir + "pairs.xml").toURI()).getPath()));
		// With the pairs loaded but the boxes apart, a tick fires nothing.
		simulation.tick();
		assertEquals("", events.toString());
		// At x = 2 cylB overlaps boxA, so it enters with 0; moving back to 100 leaves with 1.
		simulation.moveObject("cylB", new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 2, 0, 0, 1});
		simulation.tick();
		assertEquals("fireCollision 1 0 cylB boxA", events.toString().trim());
		events.reset();
		simulation.moveObject("cylB", far);
		simulation.tick();
		assertEquals("fireCollision 1 1 cylB boxA", events.toString().trim());
	}

	@Test
	public void anObjectIsRemovedOnlyBetweenTwoTicks() throws Exception {
		simulation.createBox("box", 10, 10, 10, new AppearanceSupport());
		final Thread remover = new Thread(() -> simulation.removeObject("box", true));
		// a tick holds the simulation while it moves the scene
		synchronized (simulation) {
			remover.start();
			// While the test holds the simulation's monitor, removeObject waits. After 500 ms the
			// box is still listed, and it goes once the monitor is released.
			remover.join(500);
			assertTrue(Arrays.asList(simulation.getObjectIDs()).contains("box"), "removed during the tick");
		}
		remover.join();
		assertFalse(Arrays.asList(simulation.getObjectIDs()).contains("box"));
	}

	@Test
	public void theLicenceRefusesAndTheLauncherShows() throws Exception {
		assertFalse(Simulation.checkLicense());
		// Lets the launcher frame open on the event thread before looking for it.
		EventQueue.invokeAndWait(() -> { });
		final Frame launcher = Arrays.stream(Frame.getFrames())
				.filter(f -> f.isShowing() && f.getTitle().equals("DDD licence")).findFirst().orElse(null);
		assertNotNull(launcher);
		launcher.dispose();
	}

	@Test
	public void aFreshSimulationHasFreeMemory() {
		assertTrue(Simulation.checkFreeMemory());
	}

	@Test
	public void simulationIniOpensTheObjectBrowserAndSetsTheToolGap() throws Exception {
		final File ini = new File(home, "simulation.ini");
		Files.write(ini.toPath(), "objectBrowser=true\ntoolSweptGap=0.5\n".getBytes());
		// A second Simulation started after the file is written reads it. It replaces the first,
		// so the after-each dispose closes it.
		final Simulation other = Simulation.init(1L, 0L);
		try {
			assertEquals(0.5f, Tool.defaultSweptGap, 0f);
			final Frame browser = Arrays.stream(Frame.getFrames())
					.filter(f -> f.isShowing() && f.getTitle().equals("Object Browser")).findFirst().orElse(null);
			assertNotNull(browser);
			simulation.dispose();
			simulation = other;
			load();
			final JTree tree = (JTree) ((javax.swing.JScrollPane) ((javax.swing.JFrame) browser).getContentPane()
					.getComponent(1)).getViewport().getView();
			// Clicks the first button of the browser's top panel after the load, then checks the
			// tree's root, which must hold one child.
			EventQueue.invokeAndWait(() -> ((javax.swing.JButton) ((javax.swing.JPanel) ((javax.swing.JFrame) browser)
					.getContentPane().getComponent(0)).getComponent(0)).doClick());
			assertEquals(1, ((TreeNode) tree.getModel().getRoot()).getChildCount(), "the root object robot");
			browser.dispose();
		} finally {
			ini.delete();
			// Resets the static gap so later Simulations do not inherit 0.5.
			Tool.defaultSweptGap = null;
		}
	}
}
