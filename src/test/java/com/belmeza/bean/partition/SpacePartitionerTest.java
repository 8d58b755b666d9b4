package com.belmeza.bean.partition;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belmeza.body.Body;
import com.belmeza.collision.GeometryNode;
import com.belmeza.csg.Piece;
import com.belmeza.csg.WorkSpace;
import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.parametric.WBox;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.units.UnitFactory;
import com.belmeza.units.UnitSystem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * The partition of a box piece, as bean.Piece.createCollisionStructure builds it.
 */
class SpacePartitionerTest {

	@Test
	void leavesAreFullInsideThePieceAndEmptyOutsideIt() throws Exception {
		Environment scene = new Environment(UnitFactory.forSystem(UnitSystem.MMKS));
		Body body = new Body(new WParametricData(new WBox(10, 10, 20), new Material2()));
		WorldObject block = new WorldObject("block");
		block.setGeometry(body);
		scene.addObject(block);
		Piece piece = new WorkSpace(1f).createPiece(body);
		GeometryNode[] linked = new GeometryNode[1];
		GeometryNode root = new SpacePartitioner(piece, null, (o, n) -> linked[0] = n).build(1.25);
		assertEquals(root, linked[0]);
		assertEquals("Level 0: emptyCount=0, fullCount=1, mixedCount=0\n"
				+ "Level 1: emptyCount=0, fullCount=8, mixedCount=0\n"
				+ "Leaves: emptyCount=0, fullCount=4096, mixedCount=0\n", printStats(root));

		// keep the part beyond x = 3: the 10 of 16 leaf columns below x = 2.5 are outside the piece now
		piece.splitPlane(1, 0, 0, -3, true, "chip");
		assertEquals("Level 0: emptyCount=0, fullCount=0, mixedCount=1\n"
				+ "Level 1: emptyCount=4, fullCount=4, mixedCount=0\n"
				+ "Leaves: emptyCount=2560, fullCount=1536, mixedCount=0\n", printStats(root));
	}

	private static String printStats(GeometryNode root) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			SpacePartitioner.printStats(root);
		} finally {
			System.setOut(old);
		}
		return buffer.toString("UTF-8");
	}
}
