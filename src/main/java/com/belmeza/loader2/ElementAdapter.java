package com.belmeza.loader2;

import com.belmeza.scene.model.SceneLoader;
import com.belmeza.scene.model.SceneNode;

/**
 * Builds the scene node of one XML element (body, assembly, group, include) under its parent.
 */
public interface ElementAdapter {

    /**
     * Returns the built node, or null for null or unhandled data; parent is null for a document
     * root.
     */
    SceneLoader adapt(Object xmlData, SceneLoader parent, SceneNode context);

}
