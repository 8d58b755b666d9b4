/*
 * Keeps the GL side of one body: one instance per shape style, each pairing geometry with a
 * material made by the owner, plus up to two vertex buffer batches, plain and textured. build must
 * run first; setCounted(true) then puts the instances into the renderers the owner gives for each
 * material state, and setCounted(false) or dispose takes them out. applyModifier and setShading
 * change material state and re-sort the instances, so an instance can move between renderers. The
 * transform array is filled from the body's link and read back through NodeTransform.mul.
 */
package com.belmeza.l.g.render;

import com.belmeza.body.Appearance2;
import com.belmeza.body.Body;
import com.belmeza.geometry2.Matrix4;
import com.belmeza.geometry2.Transform2;
import com.belmeza.matrix.MatrixHolder;
import com.belmeza.matrix.Point3;
import com.belmeza.raytrace.SurfaceBatch;
import com.belmeza.render.RenderStats;
import com.belmeza.render.TaskRemover;
import com.belmeza.render.shader.ShapeStyle;
import com.belmeza.scene.material.Material2;
import com.belmeza.viewer.buffer.BufferBatch;
import com.belmeza.viewer.buffer.VertexSource;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;

/**
 * Draws one body: its geometry sets with their materials, placed by the transform of the body.
 */
public class ShapeNode {
    /**
     * The world transform of the body, as GL matrix.
     */
    public final NodeTransform transform = new NodeTransform();

    /**
     * When set, the node is scaled by scale about center.
     */
    public boolean scaled;

    public Point3 scale = new Point3(1, 1, 1);

    public Point3 center = new Point3();

    private final TaskRemover owner;

    private final RenderModeManager renderers;

    private final Body body;

    private final List<ShapeInstance> instances = new ArrayList<ShapeInstance>();

    private final List<BufferBatch> buffers = new ArrayList<BufferBatch>();

    private SurfaceBatch surfaceBatch;

    /**
     * Set while the instances are in their renderers.
     */
    private boolean counted;

    /**
     * owner and renderers are the same object seen through its two interfaces, which the bound on
     * T requires.
     */
    public <T extends RenderModeManager & TaskRemover> ShapeNode(T owner, Body body) {
        this.owner = owner;
        this.renderers = owner;
        this.body = body;
    }

    /**
     * Fills the vertex buffers and creates the materials of the given styles.
     */
    public void build(GL gl, ShapeStyle[] styles, SurfaceBatch batch) {
        this.surfaceBatch = batch;
        List<VertexSource> plain = new ArrayList<VertexSource>();
        List<VertexSource> textured = new ArrayList<VertexSource>();
        // Each style gives one instance and sends its source to exactly one of the two lists,
        // chosen by whether its material info is textured. No instance is put in a renderer here;
        // that waits for setCounted.
        for (ShapeStyle style : styles) {
            (style.info.textured ? textured : plain).add(style.source);
            Material2 material = owner.createMaterial(gl, style.info);
            material.setMode(body.getRenderMode());
            instances.add(new ShapeInstance(this, style.source.getGeometry(), material));
        }
        // An empty list makes no batch, so a body with only plain styles holds one buffer, not
        // two.
        fill(plain, false);
        fill(textured, true);
        // Without a link the transform stays as it was, which is identity for a new node.
        if (body.getLink() != null) {
            Transform2 t = new Transform2();
            body.getLink().readTransform(t);
            applyTransform(t);
        }
    }

    private void fill(List<VertexSource> sources, boolean textured) {
        if (!sources.isEmpty()) {
            BufferBatch buffer = new BufferBatch(textured);
            buffer.fill(sources.toArray(new VertexSource[sources.size()]));
            buffers.add(buffer);
        }
    }

    public SurfaceBatch getSurfaceBatch() {
        return surfaceBatch;
    }

    public Body getBody() {
        return body;
    }

    public void dispose(GL gl) {
        // Taking the instances out of their renderers first means no renderer keeps an instance
        // whose material is being released.
        setCounted(false);
        for (ShapeInstance instance : instances) {
            instance.material.release(gl);
        }
        instances.clear();
        for (BufferBatch buffer : buffers) {
            buffer.dispose(gl);
        }
        buffers.clear();
        if (surfaceBatch != null) {
            surfaceBatch.releaseFaces();
            surfaceBatch = null;
        }
        owner.removeTask(this);
    }

    /**
     * Adds the triangles of the drawn instances.
     */
    public void collectStats(RenderStats stats) {
        if (!counted) {
            return;
        }
        for (ShapeInstance instance : instances) {
            // An instance counts only while it sits in a renderer; one whose material state was
            // null adds nothing even when counted.
            if (instance.renderer != null) {
                stats.triangleCount += instance.batch.triangleCount;
            }
        }
    }

    /**
     * Blends the appearance into the materials, or restores them when it is null.
     */
    public void applyModifier(Appearance2 appearance) {
        for (ShapeInstance instance : instances) {
            // Resetting from the instance's own geometry info first makes each blend start from
            // the base material, not from the last blend; with null this reset is all that
            // happens.
            instance.material.setMaterial(instance.batch.info.geometry);
            if (appearance != null) {
                instance.material.blendMaterial(appearance);
            }
        }
        // The material state may have changed, so the instance may belong to another renderer.
        update();
    }

    public void applyTransform(Transform2 t) {
        MatrixHolder.setValues(transform.elements, t);
        if (surfaceBatch != null) {
            // The surface batch is only flagged here; nothing is recomputed in this method.
            surfaceBatch.dirty = true;
        }
    }

    public void setShading(com.belmeza.body.RenderMode mode) {
        for (ShapeInstance instance : instances) {
            instance.material.setMode(mode);
        }
        update();
    }

    /**
     * Puts the instances into their renderers, or takes them out.
     */
    public void setCounted(boolean counted) {
        this.counted = counted;
        update();
    }

    public void setScale(Point3 scale, Point3 center) {
        // The points are stored as given, not copied. Example: scale (1, 1, 2) sets scaled to
        // true, while (1, 1, 1) sets it false whatever the center is.
        this.scale = scale;
        this.center = center;
        this.scaled = scale.x != 1 || scale.y != 1 || scale.z != 1;
    }

    /**
     * Moves each instance to the renderer of its material state.
     */
    private void update() {
        for (ShapeInstance instance : instances) {
            RenderMode state = instance.material.getState();
            // A null target means no renderer: when not counted, every instance ends outside all
            // renderers.
            RenderBatch target = counted && state != null ? renderers.getRenderer(state) : null;
            // Only a change of renderer moves an instance, so repeated calls with an unchanged
            // state add nothing twice.
            if (target != instance.renderer) {
                if (instance.renderer != null) {
                    instance.renderer.remove(instance);
                }
                instance.renderer = target;
                if (target != null) {
                    target.add(instance);
                }
            }
        }
    }

    /**
     * A transform kept as GL matrix (column major).
     */
    public static class NodeTransform {
        /**
         * Starts as identity; index is column * 4 + row, so elements 12 to 14 hold the
         * translation.
         */
        public final float[] elements = new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

        /**
         * Copies this transform into the given one.
         */
        public void mul(Matrix4 result) {
            // Example: m[4], column 1 row 0, goes to m01, and m[1], column 0 row 1, goes to m10.
            float[] m = elements;
            result.m00 = m[0]; result.m10 = m[1]; result.m20 = m[2]; result.m30 = m[3];
            result.m01 = m[4]; result.m11 = m[5]; result.m21 = m[6]; result.m31 = m[7];
            result.m02 = m[8]; result.m12 = m[9]; result.m22 = m[10]; result.m32 = m[11];
            result.m03 = m[12]; result.m13 = m[13]; result.m23 = m[14]; result.m33 = m[15];
        }
    }
}
