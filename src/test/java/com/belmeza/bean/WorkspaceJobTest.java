/*
 * Moves a cylinder tool across a box piece in a real Simulation. It then splits the piece along a
 * plane and removes the tool. After each tick it reads the body's dirty flag, and after the split
 * it asks which regions are empty.
 */
package com.belmeza.bean;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmeza.geometry2.Vector3;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorkspaceJobTest {

	@TempDir
	Path dir;

	private static double[] at(double x, double y, double z) {
		// The 16 values of a pure translation, with x, y and z at indices 12 to 14.
		return new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, x, y, z, 1};
	}

	// one tick as the host does it; true if the workspace reported work on the piece
	private static boolean tickCuts(Simulation sim, Piece piece) {
		// The tick runs while holding the simulation's lock. updateFaces runs first, so isDirty
		// afterwards reports only what this tick did.
		synchronized (sim) {
			piece.body.updateFaces();
			sim.tick();
			return piece.body.isDirty();
		}
	}

	@Test
	void toolCutsThePieceSplitsItAndStopsOnceRemoved() throws Exception {
		File cylinder = dir.resolve("cylinder.xml").toFile();
		// A cylinder of radius 5 and height 80 is written as a parametric file, which
		// createParametric reads by path.
		Files.write(cylinder.toPath(), "<parametric-object><cylinder radius='5' height='80'/></parametric-object>".getBytes("UTF-8"));
		System.setProperty("ddd.home", dir.toString());
		Simulation sim = Simulation.init(0L, 0L);
		try {
			Workspace ws = sim.createWorkspace(1.0);
			Piece piece = ws.createPiece(sim.createBox("box", 100, 100, 50, new AppearanceSupport()));
			ObjectHelper cutter = sim.createParametric("cutter", cylinder.getPath());
			// The tool starts at y = 300, well outside the 100-wide box, so the first tick must
			// report no work.
			cutter.move(at(0, 300, -10));
			Tool tool = ws.createTool(cutter);
			assertNotNull(piece);
			assertNotNull(tool);
			assertFalse(tickCuts(sim, piece));
			boolean worked = false;
			// Thirty-one positions from y = 300 down to -300 in steps of 20 sweep the tool through
			// the box; a single tick with work is enough.
			for (int y = 300; y >= -300; y -= 20) {
				cutter.move(at(0, y, -10));
				worked |= tickCuts(sim, piece);
			}
			assertTrue(worked);

			Piece other = piece.splitPlane("other", 1, 0, 0, 0, 0, 0, true);
			assertNotNull(other);
			// each piece fills one side of the plane x = 0 and leaves the other empty
			Vector3 leftMin = new Vector3(-40, -40, 10), leftMax = new Vector3(-10, 40, 40);
			Vector3 rightMin = new Vector3(10, -40, 10), rightMax = new Vector3(40, 40, 40);
			// pieceLeft records which side the original piece kept, so the checks hold whichever
			// side goes to the new piece.
			boolean pieceLeft = !piece.body.isEmptyBetween(leftMin, leftMax);
			assertTrue(pieceLeft == piece.body.isEmptyBetween(rightMin, rightMax));
			assertTrue(pieceLeft == other.body.isEmptyBetween(leftMin, leftMax));
			assertTrue(pieceLeft != other.body.isEmptyBetween(rightMin, rightMax));

			// Once the tool is removed, moving the cutter into the box at x = 20 must no longer
			// make work.
			ws.removeTool(tool);
			cutter.move(at(20, 0, -10));
			assertFalse(tickCuts(sim, piece));
		} finally {
			sim.dispose();
		}
	}
}
