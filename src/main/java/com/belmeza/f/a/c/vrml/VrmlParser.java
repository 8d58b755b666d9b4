package com.belmeza.f.a.c.vrml;

import com.belmeza.file.Resource;
import com.belmeza.geometry.SceneNode;

import iicm.vrml.pw.GroupNode;
import iicm.vrml.pw.VRMLparser;

import lombok.SneakyThrows;

import java.io.BufferedInputStream;

/**
 * A parser for VRML files (.wrl). This class relies on an external VRML parser 
 * 
 */
public final class VrmlParser {
    /**
     * Creates an instance of VrmlParser.
     */
    public VrmlParser() {
    }

    /**
     * Parses the specified file into a SceneNode.
     */
    public SceneNode parse(Resource vrmlSource) {
        // The top-level file is also the base against which Inline URLs are resolved.
        VrmlGeometryTraverser traverser = new VrmlGeometryTraverser(vrmlSource);
        return parseWith(vrmlSource, traverser);
    }

    /**
     * Checked I/O and parse exceptions escape without being declared; tInline relies on catching
     * Exception to contain them.
     */
    @SneakyThrows
    SceneNode parseWith(Resource vrmlSource, VrmlGeometryTraverser traverser) {
        GroupNode root;
        // The stream is closed before traversal; traversal uses only the parsed in-memory graph.
        try (BufferedInputStream stream = new BufferedInputStream(vrmlSource.open())) {
            VRMLparser parser = new VRMLparser(stream);
            root = parser.readStream();
        }

        traverser.traverseRoot(root);
        // For an Inline traverser this is the parent's shared group, not a new node.
        return traverser.getCurrentGroup();
    }

}
