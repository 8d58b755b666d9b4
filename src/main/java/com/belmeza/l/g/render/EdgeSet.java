package com.belmeza.l.g.render;

import com.belmeza.geometry.model.mesh.Mesh;
import com.belmeza.scene.material.MaterialInfo;
import com.belmeza.viewer.buffer.VertexSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A geometry set made of indexed meshes of a scene graph.
 */
public class EdgeSet extends GeometrySet {
    /**
     * This holds the list passed to the constructor as given; the constructor makes no copy.
     */
    final List<Mesh> edges;

    /**
     * The faces for depth sorting, built on demand.
     */
    ArrayList<DepthEntry> faces;

    /**
     * The meshes are written to the buffer by a MeshBufferBuilder, which also owns this set.
     */
    public EdgeSet(VertexSource source, List<Mesh> meshes, MaterialInfo info) {
        super(source, info);
        this.edges = meshes;
    }
}
