/*
 * Checks collision detection through one Simulation shared by all tests, with the scene objects
 * the structure files name. Each test loads structures and pairs, moves cylB along x with move,
 * and reads the events printed on System.out. listen parks cylB at x = 100 before capturing
 * output, and unload drops the pairs after each test, so every test starts apart and without
 * pairs. The 2 passed to Simulation.init comes back as the first field of each event line checked
 * here. In fireCollision the next field is 0 on entering a contact and 1 on leaving it.
 */
package com.belmeza.bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmeza.bean.partition.SpacePartitioner;
import com.belmeza.collision.GeometryNode;
import com.belmeza.collision2.Cylinder2;
import com.belmeza.collision2.Sphere2;
import com.belmeza.collision2.TriMesh;
import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry2.Transform2;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Collision through the host API: structures.xml (test resources, com/belmeza/collision) holds a box boxA (half sizes
 * 10) and a cylinder cylB (radius 5), linked to the scene objects of the same names; cylB is moved along x and ticked.
 * offset.xml places boxA 5 along x and adds boxC. sphere.xml holds a sphere ballD (radius 10) at the origin and cylB.
 * collision-capsule.xml holds a capsule capE (radius 5) and cylB.
 * The fired events are read from System.out.
 */
public class CollisionManagerTest {

	@TempDir
	static File home;

	private static Simulation simulation;
	private static PrintStream out;
	private final ByteArrayOutputStream events = new ByteArrayOutputStream();

	@BeforeAll
	public static void init() {
		out = System.out;
		System.setProperty("ddd.home", home.getPath());
		// the host provides the fire* callbacks; here the stand-in d3native does
		System.loadLibrary("d3native");
		simulation = Simulation.init(2L, 0L);
		Environment scene = simulation.getScene();
		scene.addObject(new WorldObject("boxA"));
		scene.addObject(new WorldObject("cylB"));
		scene.addObject(new WorldObject("boxC"));
		scene.addObject(new WorldObject("ballD"));
		scene.addObject(new WorldObject("capE"));
	}

	@AfterAll
	public static void dispose() {
		simulation.dispose();
		System.setOut(out);
	}

	@BeforeEach
	public void listen() {
		// The move away ticks before output is captured, so anything it fires stays out of this
		// test's events.
		move(100);
		System.setOut(new PrintStream(events, true));
	}

	@AfterEach
	public void unload() {
		simulation.unloadCollision();
	}

	private static String path(String name) throws Exception {
		return new File(CollisionManagerTest.class.getResource("/com/belmeza/collision/" + name).toURI()).getPath();
	}

	private static void move(double x) {
		// Column-ordered 4x4 matrix: index 12 holds the x translation.
		simulation.moveObject("cylB", new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, x, 0, 0, 1});
		simulation.tick();
	}

	private List<String> fired(String callback) {
		return Arrays.stream(events.toString().split("\n")).filter(l -> l.startsWith(callback))
				.collect(Collectors.toList());
	}

	@Test
	public void movingIntoAndAwayFiresOneEnteredAndOneExited() throws Exception {
		assertEquals(2, simulation.loadStructures(path("structures.xml")));
		assertEquals(1, simulation.loadCollision(path("pairs.xml")));
		// Box half size 10 and cylinder radius 5 touch while |x| < 15. At 50 they are apart and at
		// 12 they enter contact. At 0 and again at 12 they stay in contact without a new event,
		// and at 50 they leave.
		move(50);
		move(12);
		move(0);
		move(12);
		move(50);
		assertEquals(Arrays.asList("fireCollision 2 0 cylB boxA", "fireCollision 2 1 cylB boxA"),
				fired("fireCollision"));
	}

	@Test
	public void aSphereBesideACylinderTouchesOnlyWhenNear() throws Exception {
		simulation.loadStructures(path("sphere.xml"));
		assertEquals(1, simulation.loadCollision(path("spherepairs.xml")));
		// Sphere radius 10 and cylinder radius 5 touch below 15 apart. At 14 they enter contact,
		// at 0 they stay in it and at 40 they leave.
		move(50);
		move(14);
		move(0);
		move(40);
		assertEquals(Arrays.asList("fireCollision 2 0 ballD cylB", "fireCollision 2 1 ballD cylB"),
				fired("fireCollision"));
	}

	@Test
	public void theObjectBrowserShowsTheStructureOfABody() throws Exception {
		simulation.loadStructures(path("structures.xml"));
		final ObjectBrowser browser = ObjectBrowser.create(simulation);
		// ObjectBrowser.create shows its own frame, which is found by its title among the showing
		// frames.
		final JFrame frame = (JFrame) Arrays.stream(Frame.getFrames())
				.filter(f -> f.isShowing() && f.getTitle().equals("Object Browser")).findFirst().get();
		try {
			for (String name : new String[] {"cylB", "boxC"}) {
				final WorldObject o = simulation.getObject(name).object;
				// invokeAndWait returns only after updateDetails has run on the event thread, so
				// the label is read after it changed.
				EventQueue.invokeAndWait(() -> browser.updateDetails(browser.findNode(o, browser.getRootNode())));
				// Component 2 holds the details: cylB has a cylinder structure in structures.xml
				// and boxC has none.
				assertTrue(((JLabel) frame.getContentPane().getComponent(2)).getText()
						.endsWith(name.equals("cylB") ? "structures: CYLINDER</html>" : "structures: NONE</html>"));
			}
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void excludedPairNeverFires() throws Exception {
		simulation.loadStructures(path("structures.xml"));
		// No pair is loaded, so overlapping at x = 0 fires nothing.
		assertEquals(0, simulation.loadCollision(path("excluded.xml")));
		move(0);
		assertEquals(Arrays.asList(), fired("fireCollision"));
	}

	@Test
	public void structureFileBreakingTheSchemaFiresTheError() throws Exception {
		assertEquals(0, simulation.loadStructures(path("broken.xml")));
		List<String> loaded = fired("fireSimulationLoaded");
		assertEquals(1, loaded.size());
		assertTrue(loaded.get(0).matches("fireSimulationLoaded 2 .*Attribute 'z' must appear on element 'box'.* -1"),
				loaded.get(0));
	}

	@Test
	public void unloadClearsAllPairs() throws Exception {
		simulation.loadStructures(path("structures.xml"));
		simulation.loadCollision(path("pairs.xml"));
		simulation.unloadCollision();
		move(0);
		assertEquals(0, simulation.getCollisionDetector().getCollisionGroup().getPairCount());
		assertEquals(Arrays.asList(), fired("fireCollision"));
	}

	@Test
	public void anIncludeListTurnsTheOtherPairsOff() throws Exception {
		assertEquals(3, simulation.loadStructures(path("offset.xml")));
		assertEquals(1, simulation.loadCollision(path("included.xml")));
	}

	@Test
	public void theStructureTransformOffsetsTheShape() throws Exception {
		simulation.loadStructures(path("offset.xml"));
		simulation.loadCollision(path("included.xml"));
		// Shifted 5 along x, boxA spans -5 to 15, and the cylinder at 17 spans 12 to 22, so they
		// overlap. Unshifted, the box would end at 10 and stay clear. Only the entry fires,
		// because cylB is not moved away.
		move(17);
		assertEquals(Arrays.asList("fireCollision 2 0 cylB boxA"), fired("fireCollision"));
	}

	// The capsule's mesh follows its object: capE moved beside cylB touches it until cylB moves away
	@Test
	public void aCapsuleMovedBesideACylinderTouchesIt() throws Exception {
		simulation.loadStructures(path("collision-capsule.xml"));
		assertEquals(1, simulation.loadCollision(path("collision-capsulepairs.xml")));
		// capE at x = 95 is 5 from cylB, which is parked at 100, so this tick enters the contact
		// and move(0) leaves it.
		simulation.moveObject("capE", new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 95, 0, 0, 1});
		simulation.tick();
		move(0);
		assertEquals(Arrays.asList("fireCollision 2 0 cylB capE", "fireCollision 2 1 cylB capE"),
				fired("fireCollision"));
	}

	// A cylinder tested once and then scaled is tested with its new size; scaling a copy of a mesh leaves the mesh as it was
	@Test
	public void aScaledCylinderOrMeshCopyKeepsItsOwnSize() {
		// The ball spans 6 to 12 along x. The cylinder misses it at its first size and hits it
		// after scaling by 2.
		Sphere2 ball = new Sphere2(3);
		ball.getWorldTransform().setTranslation(9, 0, 0);
		ball.applyTransform(new Transform2());
		Cylinder2 cylinder = new Cylinder2(5, 10);
		cylinder.applyTransform(new Transform2());
		assertFalse(cylinder.collidesWith(ball));
		cylinder.scale(2);
		assertTrue(cylinder.collidesWith(ball));

		TriMesh mesh = new Cylinder2(5, 10).getMesh();
		Mesh before = mesh.toCollisionGeometry();
		// Only the copy is scaled, yet the source mesh must give the same vertices and planes as
		// before.
		mesh.copy().scale(2);
		Mesh after = mesh.toCollisionGeometry();
		assertArrayEquals(before.vertices, after.vertices);
		assertArrayEquals(before.planes, after.planes);
	}

	private String printStats(GeometryNode root) {
		events.reset();
		SpacePartitioner.printStats(root);
		return events.toString();
	}

	@Test
	public void aBoxPiecePartitionIsFullInsideThePieceAndEmptyOutsideIt() throws Exception {
		Workspace ws = simulation.createWorkspace(1.0);
		Piece piece = ws.createPiece(simulation.createBox("block", 20, 20, 20, new AppearanceSupport()));
		assertTrue(piece.createCollisionStructure(1.25));
		GeometryNode root = CollisionData.getStructure(piece.getBody());
		// The 20-wide box cut into 1.25-wide leaves gives 16 x 16 x 16 = 4096 full leaves under 8
		// full children and a full root.
		assertEquals("Level 0: emptyCount=0, fullCount=1, mixedCount=0\n"
				+ "Level 1: emptyCount=0, fullCount=8, mixedCount=0\n"
				+ "Leaves: emptyCount=0, fullCount=4096, mixedCount=0\n", printStats(root));

		// keep the part beyond x = 3: the 10 of 16 leaf columns below x = 2.5 are outside the piece now
		piece.splitPlane("chip", 1, 0, 0, 3, 0, 0, true);
		// Each leaf column across y and z holds 16 x 16 = 256 leaves. The 10 empty columns give
		// 2560, the 6 kept give 1536, and the root is now mixed.
		assertEquals("Level 0: emptyCount=0, fullCount=0, mixedCount=1\n"
				+ "Level 1: emptyCount=4, fullCount=4, mixedCount=0\n"
				+ "Leaves: emptyCount=2560, fullCount=1536, mixedCount=0\n", printStats(root));
		// Removes the workspace so no piece carries over into later tests on the shared
		// simulation.
		simulation.removeWorkspace(ws);
	}
}
