/*
 * Loads a model description from a resource into a WorldObject and then fills in the geometry of
 * every body connected to it. loadFile and loadSource only wrap their input and pass it on to
 * loadWithListener, the second supplying a PrintingListener. loadWithListener registers adapters,
 * parses the description with XmlLoader and takes the root from the resulting SceneLoader,
 * clearing GeometryCache before and after the geometry pass. The three geometry sources are
 * registered only around ModelLoader.loadAll and unregistered right after it.
 */
package com.belmeza.loader;

import com.belmeza.dynamics.WorldObject;
import com.belmeza.file.LocalFile;
import com.belmeza.file.Resource;
import com.belmeza.parametric.load.ParametricLoader;
import com.belmeza.logging.Level2;
import com.belmeza.loader2.XmlLoader;
import com.belmeza.scene.model.SceneNode;
import com.belmeza.scene.model.SceneLoader;
import com.belmeza.units.Unit;

import java.io.File;

public class GeometryLoader {

    /**
     * VRML and MESH each get their own instance of the same loader class.
     */
    private static void registerLoaders() {
        com.belmeza.scene.model.GeometryCache.registerSource("VRML", new com.belmeza.f.a.c.vrml.SceneLoader());
        com.belmeza.scene.model.GeometryCache.registerSource("MESH", new com.belmeza.f.a.c.vrml.SceneLoader());
        com.belmeza.scene.model.GeometryCache.registerSource("PARAMETRIC", new ParametricLoader());
    }

    private static void unregisterLoaders() {
        com.belmeza.scene.model.GeometryCache.unregisterSource("VRML");
        com.belmeza.scene.model.GeometryCache.unregisterSource("MESH");
        com.belmeza.scene.model.GeometryCache.unregisterSource("PARAMETRIC");
    }

    public static WorldObject loadFile(File file, final Unit distanceUnit) {
        return loadSource(new LocalFile(file), distanceUnit);
    }

    /**
     * @param location     The resource to load.
     * @param distanceUnit The distance unit of the model.
     * @return null if loading failed, otherwise the root object
     */
    public static WorldObject loadSource(Resource location, Unit distanceUnit) {
        return loadWithListener(location, distanceUnit, new PrintingListener());
    }

    /**
     * Returns null when XmlLoader.load fails or yields no loader or body.
     */
    public static WorldObject loadWithListener(Resource location, Unit distanceUnit, LoadListener progressListener) {
        com.belmeza.loader2.AdapterRegistry.registerAdapters();
        SceneNode file = SceneNode.create(location, distanceUnit);
        file.observers.setThreshold(Level2.INFO);

        WorldObject root = null;

        if (XmlLoader.load(file)) {
            SceneLoader loader = file.getLoader();

            root = ((loader != null) ? loader.getBody() : null);
            com.belmeza.scene.model.GeometryCache.clearGeometries();

            if (root != null) {
                registerLoaders();
                ModelLoader.loadAll(root.getConnectedBodies(), progressListener);
                unregisterLoaders();
                com.belmeza.scene.model.GeometryCache.clearGeometries();
            }
        }

        return root;
    }
}
