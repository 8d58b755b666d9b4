package com.belmeza.collision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmeza.collision.loader.CollisionLoader;
import com.belmeza.collision.loader.GeometryLoader;
import com.belmeza.collision.sync.CollisionStructureListener;
import com.belmeza.collision2.Geometry;
import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.geometry2.Transform2;
import com.belmeza.units.UnitFactory;
import com.belmeza.units.UnitSystem;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A box and a cylinder structure linked to two scene objects, as CollisionManager loads and links them.
 */
class CollisionPairsTest {

	private final Environment scene = new Environment(UnitFactory.forSystem(UnitSystem.MMKS));
	private final CollisionWorld world = new CollisionWorld();
	private final List<String> events = new ArrayList<>();
	private final List<GeometryNode> roots = new ArrayList<>();

	@BeforeEach
	void createScene() {
		scene.addObject(new WorldObject("boxA"));
		scene.addObject(new WorldObject("cylB"));
		scene.addObject(new WorldObject("boxC"));
		move(100);
		world.addListener(new CollisionListener() {
			public void onAdded(Geometry a, Geometry b) {
				events.add("entered " + a.getName() + " " + b.getName());
			}

			public void onRemoved(Geometry a, Geometry b) {
				events.add("exited " + a.getName() + " " + b.getName());
			}
		});
	}

	private void linkStructures(String file) throws Exception {
		roots.addAll(new GeometryLoader().load(getClass().getResourceAsStream(file)));
		for (GeometryNode node : roots) {
			WorldObject object = scene.getObjectByName(node.getGeometry().getName());
			CollisionStructureListener listener = new CollisionStructureListener(object, node);
			object.addListener(listener);
			node.setReleaser(() -> object.removeListener(listener));
			node.getGeometry().setUserData(object);
		}
	}

	private int loadPairs(String file) throws Exception {
		new CollisionLoader(name -> roots.stream().filter(n -> n.getGeometry().getName().equals(name))
				.findFirst().orElse(null), world).load(getClass().getResourceAsStream(file));
		return world.getPairCount();
	}

	/** Moves the cylinder along x and runs one collision pass, as a tick does. */
	private void move(double x) {
		Transform2 t = new Transform2();
		t.setTranslation(x, 0, 0);
		scene.getObjectByName("cylB").setTransform(t, true);
		scene.updateTransforms();
		world.processCollisions();
	}

	@Test
	void movingIntoAndAwayReportsOneEnteredAndOneExited() throws Exception {
		linkStructures("structures.xml");
		assertEquals(1, loadPairs("pairs.xml"));
		move(50);
		move(12);
		move(0);
		move(12);
		move(50);
		assertEquals(List.of("entered cylB boxA", "exited cylB boxA"), events);
	}

	@Test
	void excludedPairNeverReports() throws Exception {
		linkStructures("structures.xml");
		assertEquals(0, loadPairs("excluded.xml"));
		move(0);
		assertEquals(List.of(), events);
	}

	@Test
	void structureFileBreakingTheSchemaReportsTheError() {
		Exception e = assertThrows(Exception.class,
				() -> new GeometryLoader().load(getClass().getResourceAsStream("broken.xml")));
		assertTrue(e.toString().contains("Attribute 'z' must appear on element 'box'"), e.toString());
	}

	@Test
	void unloadClearsAllPairs() throws Exception {
		linkStructures("structures.xml");
		loadPairs("pairs.xml");
		world.clear();
		roots.forEach(GeometryNode::destroy);
		move(0);
		assertEquals(0, world.getPairCount());
		assertEquals(List.of(), events);
	}

	@Test
	void anIncludeListTurnsTheOtherPairsOff() throws Exception {
		linkStructures("offset.xml");
		assertEquals(1, loadPairs("included.xml"));
	}

	@Test
	void theStructureTransformOffsetsTheShape() throws Exception {
		linkStructures("offset.xml");
		loadPairs("included.xml");
		move(17);
		assertEquals(List.of("entered cylB boxA"), events);
	}
}
