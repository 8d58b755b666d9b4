/*
 * Drives the Test window through its button frame and the view's key listeners, and checks the
 * simulation objects each action leaves behind; a separate test opens the console window. Each
 * test points ddd.home at a fresh temporary folder and builds the window on the event thread. It
 * finds the button frame as the showing frame with exactly 17 components. Every press goes through
 * EventQueue.invokeAndWait, so the action has finished before an assertion reads the simulation.
 * System.out and System.err are saved first and put back in finally, because the windows may
 * replace them.
 */
package com.belmeza.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Test window (bean.Test) with its buttons and keys, and the console window the host opens.
 */
public class TestWindowTest {

	/**
	 * JUnit makes a new folder for each test; it becomes ddd.home, so files such as simulation.log
	 * are written there.
	 */
	@TempDir
	File home;

	/**
	 * Each child of the button frame is cast to Button, so any other kind of component throws
	 * ClassCastException. Only the first button whose label matches is fired, and its action runs
	 * on the event thread before this returns.
	 */
	private static void press(Frame buttons, String label) throws Exception {
		for (Component c : buttons.getComponents()) {
			final Button b = (Button) c;
			if (b.getLabel().equals(label)) {
				EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
				return;
			}
		}
		// Reached only when no label matched, so a renamed button fails the test instead of being
		// skipped without notice.
		throw new AssertionError("no button " + label);
	}

	// the view has no keyboard focus here: its key listeners get the key as the focused view passes it on
	private static void press(Component view, int key) throws Exception {
		// A KEY_PRESSED event carries only a key code, so the character is CHAR_UNDEFINED; the
		// time and modifiers are 0.
		final KeyEvent e = new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
		// The listeners are called directly instead of posting the event, so nothing depends on
		// which component has focus.
		EventQueue.invokeAndWait(() -> Arrays.stream(view.getKeyListeners()).forEach(l -> l.keyPressed(e)));
	}

	private static double x(Simulation simulation, String name) {
		// Element 12 of the 16-value absolute transform is the x translation, which is all the key
		// checks compare.
		return simulation.getObject(name).getAbsoluteTransform()[12];
	}

	@Test
	public void eachButtonRunsAndTheKeysMoveTheTester() throws Exception {
		final PrintStream out = System.out, err = System.err;
		System.setProperty("ddd.home", home.getPath());
		// The native library is loaded before the Test window is built, so its native calls can
		// resolve.
		System.loadLibrary("d3native");
		final Frame frame = new Frame();
		// The frame is sized and shown because the view embedded in it must be showing for the key
		// checks.
		frame.setSize(640, 480);
		frame.setVisible(true);
		// A one-element array lets the lambda hand back the window it builds on the event thread.
		final com.belmeza.bean.Test[] test = new com.belmeza.bean.Test[1];
		EventQueue.invokeAndWait(() -> test[0] = new com.belmeza.bean.Test(frame));
		final Simulation simulation = test[0].simulation;
		// get() throws NoSuchElementException if no showing frame has exactly 17 components.
		final Frame buttons = Arrays.stream(Frame.getFrames())
				.filter(f -> f.isShowing() && f.getComponentCount() == 17).findFirst().get();
		try {
			for (String label : new String[] {"Tick", "Fit", "Debug", "Create Piece", "Split Piece"}) {
				press(buttons, label);
			}
			// Tick, Fit and Debug are only required not to throw; the two piece buttons must leave
			// box, cyl and newpiece behind.
			List<String> ids = Arrays.asList(simulation.getObjectIDs());
			assertTrue(ids.containsAll(Arrays.asList("box", "cyl", "newpiece")), ids.toString());
			press(buttons, "Create Collision Str");
			ids = Arrays.asList(simulation.getObjectIDs());
			assertTrue(ids.containsAll(Arrays.asList("tester", "tester_CS")), ids.toString());
			// D moves the tester 1 along x, T switches to the box, A moves the box back 1
			final Component view = simulation.viewer.getComponent();
			assertTrue(view.isShowing(), "the embedded frame shows the view");
			// The starting positions are recorded so that each key is checked as a relative move
			// of exactly 1.
			final double tester = x(simulation, "tester"), box = x(simulation, "box");
			press(view, KeyEvent.VK_D);
			assertEquals(tester + 1, x(simulation, "tester"), 1e-9);
			press(view, KeyEvent.VK_T);
			press(view, KeyEvent.VK_A);
			assertEquals(box - 1, x(simulation, "box"), 1e-9);
			assertEquals(tester + 1, x(simulation, "tester"), 1e-9, "T switched the target to the box");
			// These buttons are only required to run; the one assertion after them checks the
			// effect of Unload CS.
			for (String label : new String[] {"Print Collision Str", "Get Coll Str Stats", "Piece visual = 1",
					"Piece visual = 2", "Piece visual = 4", "Unload Piece CS", "Unload CS"}) {
				press(buttons, label);
			}
			assertEquals(null, CollisionData.getStructure(simulation.getObject("tester").object));
			press(buttons, "Remove piece");
			assertFalse(Arrays.asList(simulation.getObjectIDs()).contains("box"));
			final List<Throwable> crashes = new java.util.ArrayList<>();
			// The handler collects exceptions thrown on any thread, including the overlay's thread
			// after the scene is gone.
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
			press(buttons, "Unload");
			press(buttons, "GC");
			assertEquals(null, simulation.getScene());
			// the debug overlay's thread (a turn every 1.5 s) goes on without a scene
			Thread.sleep(1600);
			assertEquals(Arrays.asList(), crashes);
		} finally {
			// The global handler is reset first. The button frame, the simulation and the host
			// frame are then disposed in that order, even when an assertion has failed.
			Thread.setDefaultUncaughtExceptionHandler(null);
			buttons.dispose();
			simulation.dispose();
			frame.dispose();
			System.setOut(out);
			System.setErr(err);
		}
	}

	@Test
	public void aPieceWithoutCollisionStructuresIsRemoved() throws Exception {
		final PrintStream out = System.out, err = System.err;
		System.setProperty("ddd.home", home.getPath());
		System.loadLibrary("d3native");
		// This frame is never sized or shown, because this test uses only the buttons.
		final Frame frame = new Frame();
		final com.belmeza.bean.Test[] test = new com.belmeza.bean.Test[1];
		EventQueue.invokeAndWait(() -> test[0] = new com.belmeza.bean.Test(frame));
		final Frame buttons = Arrays.stream(Frame.getFrames())
				.filter(f -> f.isShowing() && f.getComponentCount() == 17).findFirst().get();
		try {
			press(buttons, "Create Piece");
			press(buttons, "Remove piece");
			// Removing the piece clears the window's current piece, its box object and every
			// workspace.
			assertEquals(null, test[0].currentPiece);
			assertFalse(Arrays.asList(test[0].simulation.getObjectIDs()).contains("box"));
			assertTrue(test[0].simulation.getWorkspaces().isEmpty());
		} finally {
			buttons.dispose();
			test[0].simulation.dispose();
			frame.dispose();
			System.setOut(out);
			System.setErr(err);
		}
	}

	@Test
	public void theConsoleWindowShowsAndLogsWhatIsPrinted() throws Exception {
		final PrintStream out = System.out, err = System.err;
		System.setProperty("ddd.home", home.getPath());
		final Frame owner = new Frame();
		try {
			// The console is found among all frames as the showing ConsoleWindow.
			ConsoleWindow.openConsoleWindow(owner);
			final ConsoleWindow console = (ConsoleWindow) Arrays.stream(Frame.getFrames())
					.filter(f -> f instanceof ConsoleWindow && f.isShowing()).findFirst().get();
			System.out.println("from the simulation");
			// The flush pushes the line through to the log file before the file is read.
			System.out.flush();
			assertTrue(console.logArea.getText().contains("from the simulation"));
			assertTrue(new String(java.nio.file.Files.readAllBytes(new File(home, "simulation.log").toPath()))
					.contains("from the simulation"));
			ConsoleWindow.closeConsoleWindow(owner);
			// Closing disposes the window, so it is no longer displayable.
			assertFalse(console.isDisplayable());
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
	}
}
