package com.belmeza.bean;

import com.belmeza.collision.CollisionContactListener;
import com.belmeza.collision.CollisionNode;
import com.belmeza.collision.CollisionWorld;
import com.belmeza.collision.io.CollisionLoader;
import com.belmeza.collision.io.StructureParser;
import com.belmeza.collision.sync.CollisionStructureListener;
import com.belmeza.collision.shape.CollisionShape;
import com.belmeza.geometry.Geometry;
import com.belmeza.geometry.render.Appearance;
import com.belmeza.geometry.render.AppearedShape;
import com.belmeza.geometry.render.GeometryNode;
import com.belmeza.linalg.Matrix;
import com.belmeza.scene.Scene;
import com.belmeza.scene.SceneObject;
import com.belmeza.scene.body.ParametricBodyData;
import com.belmeza.scene.body.RenderMode;
import com.belmeza.scene.constraint.AttachConstraint;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

class CollisionManager
{
    private CollisionWorld collisionGroup = new CollisionWorld();

    private final AppManager appManager = new AppManager();

    private final CollisionContactListener listener = new ContactListener(this);

    /** Offset of the wireframe helpers from their parent objects. */
    private final Matrix transform = new Matrix();

    final Simulation simulation;

////////////////////////////////////////////////////////////////////////////////////////////////////

    CollisionManager(Simulation simulation)
    {
        this.simulation = simulation;
    }

    void update()
    {
        collisionGroup.update();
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

    void addStructure(CollisionNode structure)
    {
        collisionGroup.addNode(structure);
    }

    int loadStructures(String structfile)
    {
        File file = new File(structfile);
        int count = 0;
        if (file.exists()) {
            // Load the structures from file.
            StructureParser parser = new StructureParser();
            List<CollisionNode> roots = null;
            try {
                FileInputStream stream = new FileInputStream(file);
                roots = parser.parse(stream);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
                simulation.notifyLoaded(e.getMessage());
            }
            // Link collision structures to the corresponding scene objects.
            count = linkStructures(roots, 0);
        }
        if (Simulation.debugEnabled) {
            System.out.println("Collision structures: " + count);
        }
        return count;
    }

    private int linkStructures(List<CollisionNode> roots, int depth)
    {
        int count = 0;
        if (roots != null) {
            Scene scene = simulation.getScene();
            int i, size = roots.size();
            for (i = 0; i < size; ++i) {
                CollisionNode node = roots.get(i);
                CollisionShape shape = node.getShape();
                String name = shape.getName();
                SceneObject object = scene.findObject(name);
                if (object != null) {
                    ++count;
                    // Assign the node transform.
                    if (object.getBodyData() != null) {
                        shape.setTransform(object.getBodyData().getMatrix());
                    }
                    // Link the root object to the collision node.
                    if (depth == 0) {
                        CollisionData.setStructure(object, node);
                    }
                    // Register an automatic sync listener.
                    CollisionStructureListener listener =
                        new CollisionStructureListener(object, node);
                    object.addListener(listener);
                    if (Simulation.debugEnabled) {
                        SceneObject helper = createWireframe(shape, object);
                        node.setReleaser(() -> {
                            object.removeListener(listener);
                            scene.removeObject(helper);
                        });
                    } else {
                        node.setReleaser(() -> object.removeListener(listener));
                    }
                    // Link the object as collision shape data.
                    shape.setSceneObject(object);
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
        return loadCollision(filename, new SceneResolver(simulation.getScene()), true);
    }

    int loadCollision(String filename, SceneResolver resolver, boolean update)
    {
        if (update) {
            collisionGroup.clear();
            collisionGroup.setContactListener(listener);
            collisionGroup.setDispatcher(new CollisionDispatcher(appManager));
        }
        CollisionLoader loader = new CollisionLoader(resolver, collisionGroup);
        File file = new File(filename);
        if (file.exists()) {
            try {
                FileInputStream stream = new FileInputStream(file);
                loader.load(stream);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
                simulation.notifyLoaded("Error loading collision from " + filename);
            }
        }
        if (Simulation.debugEnabled) {
            System.out.println("Collision group: " + collisionGroup.getGroupCount());
            collisionGroup.refresh();
        }
        return collisionGroup.getGroupCount();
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

    private SceneObject createWireframe(CollisionShape shape, SceneObject parent)
    {
        Geometry geometry = shape.getGeometry();
        AppearedShape piece = new AppearedShape(geometry, new Appearance(Color.GREEN));

        ParametricBodyData bodyData = new ParametricBodyData(new GeometryNode(piece));
        SceneObject object = new SceneObject(parent.getName() + "_CS");
        object.setBodyData(bodyData);
        bodyData.setRenderMode(RenderMode.WIREFRAME);

        parent.getScene().addObject(object);
        new AttachConstraint(parent, object, transform);
        return object;
    }
}
