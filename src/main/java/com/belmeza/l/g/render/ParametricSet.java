package com.belmeza.l.g.render;

import com.belmeza.geometry.Mesh;
import com.belmeza.scene.material.MaterialInfo;
import com.belmeza.viewer.buffer.VertexSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A geometry set made of face lists ({@link Mesh}).
 */
public class ParametricSet extends GeometrySet {
    /**
     * The meshes list is stored as given, so later changes to that list show in this set.
     */
    final List<Mesh> points;

    /**
     * The faces for depth sorting, built on demand.
     */
    ArrayList<DepthEntry> faces;

    public ParametricSet(VertexSource source, List<Mesh> meshes, MaterialInfo info) {
        super(source, info);
        this.points = meshes;
    }
}
