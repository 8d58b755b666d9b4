/*
 * Writes a three-step dump, opens the player through PlayerWindowListener with dump.file naming
 * that dump, and replays it one F5 at a time. After each press it checks how many workspaces exist
 * and, while one exists, its object count.
 */
package com.belmeza.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmeza.geometry.parametric.WBox;
import com.belmeza.parametric.io.ParametricMarshaller;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WsDumpPlayerTest {

	@TempDir
	Path dir;

	// the simulation the player window built, once its keys are listened to
	private static Simulation playerSimulation() throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof Simulation && ((Simulation) f).viewer != null) {
					for (KeyListener l : ((Simulation) f).viewer.getComponent().getKeyListeners()) {
						if (l instanceof PlayKeyListener) {
							return (Simulation) f;
						}
					}
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	/**
	 * Every key listener of the component gets F5 directly on the event thread, and the call waits
	 * until they have all run.
	 */
	private static void pressF5(Component c) throws Exception {
		EventQueue.invokeAndWait(() -> {
			for (KeyListener l : c.getKeyListeners()) {
				l.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED));
			}
		});
	}

	@Test
	void playerOpensItsWindowAndReplaysOneStepPerF5() throws Exception {
		File dump = dir.resolve("dump.bin").toFile();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(dump))) {
			WorkspaceDumpWriter writer = new WorkspaceDumpWriter(out);
			// The commands are workspace 1 at precision 2.0, then a piece, then removal, each 20
			// ms apart.
			writer.writeCreateWorkspace(1, 2.0);
			writer.advanceTime(20);
			// The piece's shape is a 10 by 10 by 10 box turned into parametric XML.
			writer.writeCreatePiece(1, "piece1", 1, ParametricMarshaller.toXml(ParametricMarshaller.fromBox(new WBox(10, 10, 10))), 1);
			writer.advanceTime(20);
			writer.writeRemoveWorkspace(1);
		}
		System.setProperty("ddd.home", dir.toString());
		System.setProperty("dump.file", dump.getPath());
		Frame frame = new Frame();
		// The listener is added before setVisible so it receives the frame's first window events.
		EventQueue.invokeAndWait(() -> {
			frame.setSize(640, 480);
			frame.addWindowListener(new PlayerWindowListener(frame));
			frame.setVisible(true);
		});
		Simulation sim = playerSimulation();
		assertNotNull(sim);
		try {
			Component view = sim.viewer.getComponent();
			assertTrue(view.isShowing());
			pressF5(view);
			// Traced: the first F5 leaves no workspace, the second creates one, the third adds the
			// piece as its only object, and the fourth removes the workspace.
			assertEquals(0, sim.getWorkspaces().size());
			pressF5(view);
			assertEquals(1, sim.getWorkspaces().size());
			pressF5(view);
			assertEquals(1, sim.getWorkspaces().get(0).getObjects().size());
			pressF5(view);
			assertEquals(0, sim.getWorkspaces().size());
		} finally {
			frame.dispose();
			sim.dispose();
		}
	}
}
