/*
 * Connects the simulation's scene to a collision world. It loads collision-pair files into the
 * CollisionWorld and loads geometry node trees, binding each node to the scene object with the
 * same name. It also runs the world each frame: update processes collisions before updating the
 * AppManager, so both work on the same frame. Contact events reach the Simulation through a
 * ContactListener and reach the AppManager through a CollisionDispatcher; both are attached only
 * when loadCollision runs with update set. In debug mode each bound node also gets a green
 * wireframe helper, which the node's releaser removes.
 */
package com.belmeza.bean;

import com.belmeza.collision.CollisionListener;
import com.belmeza.collision.GeometryNode;
import com.belmeza.collision.CollisionWorld;
import com.belmeza.collision.loader.CollisionLoader;
import com.belmeza.collision.loader.GeometryLoader;
import com.belmeza.collision.sync.CollisionStructureListener;
import com.belmeza.collision2.Geometry;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.geometry2.Transform2;
import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.body.Body;
import com.belmeza.body.RenderMode;
import com.belmeza.joint.BaseAssembly;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

class CollisionManager
{
    /**
     * Never reassigned in this class; loadCollision and dispose call clear on this same instance.
     */
    private CollisionWorld collisionGroup = new CollisionWorld();

    private final AppManager appManager = new AppManager();

    /**
     * Bound to this manager so contact events can reach simulation; added to the world on each
     * loadCollision with update set.
     */
    private final CollisionListener listener = new ContactListener(this);

    /** Offset of the wireframe helpers from their parent objects. */
    private final Transform2 transform = new Transform2();

    /**
     * Read by ContactListener to forward contact events.
     */
    final Simulation simulation;

////////////////////////////////////////////////////////////////////////////////////////////////////

    CollisionManager(Simulation simulation)
    {
        this.simulation = simulation;
    }

    void update()
    {
        collisionGroup.processCollisions();
        appManager.update();
    }

    void dispose()
    {
        collisionGroup.clear();
        appManager.dispose();
    }

    // -----------------------------------------------------------------------------------------------------------------
    // COLLISION STRUCTURES
    // -----------------------------------------------------------------------------------------------------------------

    void remove(GeometryNode structure)
    {
        collisionGroup.removeNode(structure);
    }

    /**
     * Returns how many geometry nodes, at any depth, were bound to a scene object; a missing file
     * or a failed parse gives 0.
     */
    int loadStructures(String structfile)
    {
        File file = new File(structfile);
        int count = 0;
        // A missing file is not reported to the simulation; only a read or parse failure is.
        if (file.exists()) {
            // Load the structures from file.
            GeometryLoader parser = new GeometryLoader();
            List<GeometryNode> roots = null;
            try (FileInputStream stream = new FileInputStream(file)) {
                roots = parser.load(stream);
            } catch (Exception e) {
                e.printStackTrace();
                // Prefers the wrapped cause's message when there is one; roots stays null, so
                // linkStructures below returns 0.
                simulation.notifyLoaded(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
            }
            // Link collision structures to the corresponding scene objects.
            count = linkStructures(roots, 0);
        }
        if (Simulation.debugEnabled) {
            System.out.println("Collision structures: " + count);
        }
        return count;
    }

    /**
     * Walks the node trees depth first, binding each node whose geometry name matches a scene
     * object, and returns the number bound. Children are visited even when their parent has no
     * match, so an unmatched root with two matched children counts 2. depth tells top-level nodes
     * (0) apart from nested ones.
     */
    private int linkStructures(List<GeometryNode> roots, int depth)
    {
        int count = 0;
        if (roots != null) {
            Environment scene = simulation.getScene();
            int i, size = roots.size();
            for (i = 0; i < size; ++i) {
                GeometryNode node = roots.get(i);
                Geometry shape = node.getGeometry();
                String name = shape.getName();
                // Matching goes by the geometry's name alone; a name absent from the scene leaves
                // this node unbound but still descends into its children.
                WorldObject object = scene.getObjectByName(name);
                if (object != null) {
                    ++count;
                    // Assign the node transform.
                    if (object.getGeometry() != null) {
                        Transform2 pose = new Transform2();
                        object.readTransform(pose);
                        shape.applyTransform(pose);
                    }
                    // Link the root object to the collision node.
                    if (depth == 0) {
                        CollisionData.setStructure(object, node);
                    }
                    // Register an automatic sync listener.
                    CollisionStructureListener listener =
                        new CollisionStructureListener(object, node);
                    // This local listener hides the field of the same name; it is the one the
                    // releaser below removes.
                    object.addListener(listener);
                    if (Simulation.debugEnabled) {
                        // The helper exists only in debug mode, so only then does the releaser
                        // also take it out of the scene.
                        WorldObject helper = createWireframe(shape, object);
                        node.setReleaser(() -> {
                            object.removeListener(listener);
                            scene.removeObject(helper);
                        });
                    } else {
                        node.setReleaser(() -> object.removeListener(listener));
                    }
                    // Link the object as collision shape data.
                    shape.setUserData(object);
                    if (Simulation.debugEnabled) {
                        System.out.println("Collision structure linked to object: " + name);
                    }
                } else if (Simulation.debugEnabled) {
                    System.out.println("Unable to link collision structure " + "\"" + name + "\"");
                }
                // Link child structures.
                count += linkStructures(node.getChildren(), depth + 1);
            }
        }
        return count;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // COLLISION FILES
    // -----------------------------------------------------------------------------------------------------------------

    int loadFile(String filename)
    {
        // Starts a fresh collision world resolved against the current scene.
        return loadCollision(filename, new SceneResolver(simulation.getScene()), true);
    }

    /**
     * With update set, the world is cleared and the two event listeners are attached before
     * loading; without it, the file's pairs go into the existing world. The result is the world's
     * total pair count, not just the pairs from this file.
     */
    int loadCollision(String filename, SceneResolver resolver, boolean update)
    {
        if (update) {
            collisionGroup.clear();
            collisionGroup.addListener(listener);
            collisionGroup.addListener(new CollisionDispatcher(appManager));
        }
        CollisionLoader loader = new CollisionLoader(resolver, collisionGroup);
        File file = new File(filename);
        // A missing file is skipped silently, and the current pair count is still returned.
        if (file.exists()) {
            try (FileInputStream stream = new FileInputStream(file)) {
                loader.load(stream);
            } catch (Exception e) {
                e.printStackTrace();
                // Only the file name is reported, not the exception's message.
                simulation.notifyLoaded("Error loading collision from " + filename);
            }
        }
        if (Simulation.debugEnabled) {
            System.out.println("Collision group: " + collisionGroup.getPairCount());
            collisionGroup.printPairs();
        }
        return collisionGroup.getPairCount();
    }

    // -----------------------------------------------------------------------------------------------------------------
    // ACCESSORS
    // -----------------------------------------------------------------------------------------------------------------

    CollisionWorld getCollisionGroup()
    {
        return collisionGroup;
    }

    AppManager getAppManager()
    {
        return appManager;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // UTILS
    // -----------------------------------------------------------------------------------------------------------------

    private WorldObject createWireframe(Geometry shape, WorldObject parent)
    {
        // Builds a green wireframe mesh of the collision shape named after the parent plus "_CS",
        // adds it to the parent's environment, and joins it to the parent with the shared
        // transform field.
        Mesh geometry = shape.toCollisionGeometry();
        Group2 piece = new Group2(geometry, new Material2(Color.GREEN));

        Body bodyData = new Body(new GroupedShape(piece));
        WorldObject object = new WorldObject(parent.getName() + "_CS");
        object.setGeometry(bodyData);
        bodyData.setRenderMode(RenderMode.WIREFRAME);

        parent.getEnvironment().addObject(object);
        new BaseAssembly(parent, object, transform);
        return object;
    }
}
