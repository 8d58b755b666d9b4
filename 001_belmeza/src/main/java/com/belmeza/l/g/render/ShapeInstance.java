package com.belmeza.l.g.render;

import com.belmeza.geometry2.Matrix4;
import com.belmeza.matrix.Point3;
import com.belmeza.scene.material.Material2;

import java.util.ArrayList;
import java.util.List;

/**
 * A geometry set of a shape node drawn with its material.
 */
public class ShapeInstance {
    public final ShapeNode owner;

    public final GeometrySet batch;

    public final Material2 buffers;

    /**
     * The renderer the instance is in, or null.
     */
    RenderBatch renderer;

    private static final List<DepthEntry> NO_FACES = new ArrayList<DepthEntry>();

    ShapeInstance(ShapeNode owner, GeometrySet batch, Material2 material) {
        this.owner = owner;
        this.batch = batch;
        this.buffers = material;
    }

    /**
     * The faces for depth sorting; only face lists have them.
     */
    public List<DepthEntry> getFaces() {
        if (!(batch instanceof ParametricSet)) {
            return NO_FACES;
        }
        ParametricSet set = (ParametricSet) batch;
        if (set.faces == null) {
            new EntryBuilder().buildEntries(this, set);
        }
        return set.faces;
    }

    /**
     * Sets the depth of each face from its centre seen through the given model-view transform.
     */
    public void updateDepths(Matrix4 m) {
        List<DepthEntry> faces = getFaces();
        int size = faces.size();
        for (int i = 0; i < size; i++) {
            DepthEntry entry = faces.get(i);
            Point3 c = entry.material;
            entry.depth = (float) (m.m20 * c.x + m.m21 * c.y + m.m22 * c.z + m.m23);
        }
    }
}
