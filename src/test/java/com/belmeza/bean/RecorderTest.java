/*
 * Checks the workspace recorder end to end. A simulation.ini enables the recorder, and the
 * Simulation is shown at 400 x 300. The test finds the recorder's label by scanning the view, then
 * clicks it once to start recording and once to stop. Each workspace call made in between must
 * appear once in the record printed on System.out at the stop, and dump files that are new after
 * the test are deleted.
 */
package com.belmeza.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecorderTest {

	@TempDir
	Path dir;

	private static List<File> dumps() {
		// Lists dump files in the working directory; the list taken before the test protects older
		// ones from deletion.
		return Arrays.asList(new File(".").listFiles((d, name) -> name.startsWith("dump-") && name.endsWith(".bin")));
	}

	// the middle of the recorder's label, once the view has drawn it
	private static Point label(Simulation sim) throws Exception {
		// Makes up to 100 scans with a redraw and a 50 ms pause between them, about 5 s, because
		// the label appears only once the view has drawn.
		for (int i = 0; i < 100; i++) {
			// Scans the 400 x 300 view on a 4-pixel grid and stops at the first row that hits the
			// label.
			for (int y = 0; y < 300; y += 4) {
				int first = -1, last = -1;
				for (int x = 0; x < 400; x += 4) {
					if (sim.viewer.getGizmoPass().itemAt(x, y) == sim.workspaceDumper.indicator) {
						last = x;
						if (first < 0) {
							first = x;
						}
					}
				}
				if (first >= 0) {
					// Returns the middle of the hits in that row, one grid step lower.
					return new Point((first + last) / 2, y + 4);
				}
			}
			sim.viewer.refresh();
			Thread.sleep(50);
		}
		return null;
	}

	private static void click(Component view, Point p) {
		for (MouseListener l : view.getMouseListeners()) {
			// Calls the listeners directly instead of posting the event to the queue.
			l.mouseClicked(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false));
		}
	}

	@Test
	void recordsTheWorkspaceOperationsBetweenTwoClicksOnItsLabel() throws Exception {
		Files.write(dir.resolve("simulation.ini"), "workspaceDumper=true\n".getBytes("UTF-8"));
		System.setProperty("ddd.home", dir.toString());
		List<File> before = dumps();
		Simulation sim = Simulation.init(0L, 0L);
		PrintStream old = System.out;
		try {
			EventQueue.invokeAndWait(() -> {
				sim.setSize(400, 300);
				sim.setVisible(true);
			});
			Component view = sim.viewer.getComponent();
			Point p = label(sim);
			assertNotNull(p);
			click(view, p);
			// A non-null output means recording is on; the second click sets it back to null.
			assertNotNull(sim.workspaceDumper.output);
			Workspace ws = sim.createWorkspace(1.0);
			Piece piece = ws.createPiece(sim.createBox("box", 10, 10, 10, new AppearanceSupport()));
			piece.splitPlane("half", 1, 0, 0, 0, 0, 0, true);
			// a body of a VRML file is no parametric data: its record carries no geometry
			sim.loadData(new File(getClass().getResource("/com/belmeza/loader/cell.xml").toURI()).getPath(), "vrml");
			assertNotNull(ws.createPiece(sim.getObject("vrml.base")));
			sim.removeWorkspace(ws);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			System.setOut(new PrintStream(buffer, true, "UTF-8"));
			click(view, p);
			System.setOut(old);
			assertNull(sim.workspaceDumper.output);
			String out = buffer.toString("UTF-8");
			// Each count is the number of pieces minus one, so each operation must be recorded
			// exactly once.
			assertEquals(1, out.split("CreateWorkspace\\(precision=").length - 1);
			assertEquals(1, out.split("\\.CreatePiece\\(name=box, ").length - 1);
			assertEquals(1, out.split("\\.SplitPlane\\(newPieceName=half, ").length - 1);
			assertEquals(1, out.split("\\.CreatePiece\\(name=vrml.base, scale=[0-9.,]+, xml=\\) -> ").length - 1);
			assertEquals(1, out.split("RemoveWorkspace\\(1\\)").length - 1);
		} finally {
			System.setOut(old);
			sim.dispose();
			for (File f : dumps()) {
				if (!before.contains(f)) {
					f.delete();
				}
			}
		}
	}
}
