/*
 * Exercises the csg WorkSpace directly, without a Simulation. Tools are checked through
 * WorkSpaceManager.update and pieces through plane splits and emptiness queries on mesh-based
 * bodies. A final test checks how WVxLibrary reports whether the native library can be used.
 */
package com.belmeza.csg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmeza.body.Body;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.parametric.IWParametric;
import com.belmeza.geometry.parametric.WBox;
import com.belmeza.geometry.parametric.WCylinder;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.jupiter.api.Test;

public class WorkSpaceTest {

	// A body of a parametric shape on its own object, as Simulation.createBox/createParametric make them
	private static Body body(String name, IWParametric shape) {
		WorldObject object = new WorldObject(name);
		object.setGeometry(new Body(new WParametricData(shape, new Material2())));
		// The body is read back from its object, so its link belongs to that object and moveTo can
		// place it.
		return object.getGeometry();
	}

	// Places an object as Simulation.moveObject does
	private static void moveTo(Body body, double x, double y, double z) {
		Transform2 m = new Transform2();
		m.setTranslation(x, y, z);
		body.getLink().setTransform(m, true);
		// The refresh applies the new placement before the next update reads it.
		body.getLink().refresh();
	}

	@Test
	public void toolMovedIntoThePieceMakesWork() {
		WorkSpaceManager manager = new WorkSpaceManager();
		WorkSpace space = new WorkSpace(0.01f);
		manager.add(space);
		Piece piece = space.createPiece(body("piece", new WBox(50, 50, 20)));
		Body cutter = body("tool", new WCylinder(5, 30));
		assertNotNull(space.addTool(cutter));
		// At z = 100 the tool is above the 20-high box, so the first update must find no work.
		moveTo(cutter, 0, 0, 100);

		piece.updateFaces();
		manager.update();
		assertFalse(piece.isDirty());

		// At (10, 10, 15) the cylinder overlaps the box, so the update marks the piece dirty.
		moveTo(cutter, 10, 10, 15);
		manager.update();
		assertTrue(piece.isDirty());
		space.dispose();
	}

	@Test
	public void planeSplitsThePieceInTwo() {
		WorkSpace space = new WorkSpace(0.01f);
		Piece piece = space.createPiece(body("piece", new WBox(50, 50, 20)));
		// A point p is on the plane when n·p + d = 0, so d = 5 puts the plane at z = -5, below a
		// box spanning z 0 to 20. No second piece results. With d = -10 the plane is z = 10, which
		// halves the box.
		assertNull(piece.splitPlane(0, 0, 1, 5, true, "below"));

		Piece other = piece.splitPlane(0, 0, 1, -10, true, "half");
		assertNotNull(other);
		assertFalse(other.isDisposed());
		// Distinct links show the new piece has its own object.
		assertNotEquals(piece.getNode().getLink(), other.getNode().getLink());
		// These regions lie in the upper and then the lower half, and each must be filled in
		// exactly one of the two pieces.
		Vector3 a = new Vector3(-10, -10, 12), b = new Vector3(10, 10, 18);
		assertTrue(piece.isEmptyBetween(a, b) != other.isEmptyBetween(a, b));
		a.z = 2;
		b.z = 8;
		assertTrue(piece.isEmptyBetween(a, b) != other.isEmptyBetween(a, b));
		space.dispose();
	}

	@Test
	public void meshPieceTakesTheBoundsOfItsBody() {
		// The single triangle spans x and y from -1 to 1 and z from 0 to 2.
		Mesh mesh = new Mesh(new int[] {3}, new float[4], new float[] {-1, -1, 0, 1, 1, 0, 1, 1, 2}, null, null);
		WorldObject object = new WorldObject("mesh");
		object.setGeometry(new Body(new GroupedShape(new Group2(mesh, new Material2()))));
		WorkSpace space = new WorkSpace(0.01f);
		Piece piece = space.createPiece(object.getGeometry());
		// This region touches no part of the triangle, yet it is not empty, so the piece fills the
		// body's bounding box.
		assertFalse(piece.isEmptyBetween(new Vector3(-0.9, -0.9, 0.5), new Vector3(-0.5, -0.5, 1.5)));
		assertTrue(piece.isEmptyBetween(new Vector3(-0.9, -0.9, 2.5), new Vector3(-0.5, -0.5, 3)));
		space.dispose();
	}

	@Test
	public void libraryThatCannotBeUsedIsReportedNotLoaded() throws Exception {
		assertTrue(WVxLibrary.isInit());
		// d3native is loaded by this class loader: another one cannot load it
		URL classes = WVxLibrary.class.getProtectionDomain().getCodeSource().getLocation();
		// A null parent makes the new loader define its own WVxLibrary class, which is called by
		// reflection; try-with-resources closes the loader.
		try (URLClassLoader other = new URLClassLoader(new URL[] {classes}, null)) {
			assertEquals(false, other.loadClass(WVxLibrary.class.getName()).getMethod("isInit").invoke(null));
		}
		// the stand-in d3native has no functions of the 002 bridge: it fails to link
		assertFalse(com.belmeza.nativebridge.WVxLibrary.isInit());
	}
}
