/*
 * Render pass that holds a set of frames and, for each one, builds a world transform, loads it
 * into a matrix holder and multiplies it onto the GL matrix stack around a SectionUtil.applyScale
 * call at the current scale. render and the methods that change membership are synchronized on the
 * group, so the list cannot change mid-draw. updateScale is not synchronized; it sets the scale
 * from a bounding box.
 */
package com.belmeza.scene.group;

import com.belmeza.dynamics.Frame2;
import com.belmeza.geometry.bounds.OBB;
import com.belmeza.geometry2.Transform2;
import com.belmeza.matrix.MatrixHolder;
import com.belmeza.render.PriorityRenderPass;
import com.belmeza.render.RenderContext;
import com.belmeza.render.scene.SectionUtil;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;

public class TransformGroup extends PriorityRenderPass {
    /**
     * Holds each frame at most once, because addObject checks contains before adding.
     */
    private final List<Frame2> children = new ArrayList<>();
    /**
     * This value is used until updateScale receives non-null bounds.
     */
    private float scale = 100;

    public TransformGroup(int priority) {
        super(priority);
    }

    @Override
    public synchronized void render(GL gl, RenderContext ctx) {
        // One transform and one holder are reused for every child within a single call.
        Transform2 xform = new Transform2();
        MatrixHolder m = new MatrixHolder();

        int count = children.size();
        for (int i = 0; i < count; i++) {
            children.get(i).applyToWorld(xform);
            m.copyFrom(xform);
            // The push/pop pair keeps each child's matrix from building up onto the next child's.
            gl.glPushMatrix();
            gl.glMultMatrixf(m.values, 0);
            SectionUtil.applyScale(gl, scale);
            gl.glPopMatrix();
        }
    }

    public synchronized void addObject(Frame2 frame) {
        if (!children.contains(frame)) {
            children.add(frame);
        }
    }

    public synchronized void removeObject(Frame2 frame) {
        children.remove(frame);
    }

    public synchronized void clear() {
        children.clear();
    }

    public void updateScale(OBB bounds) {
        // Null bounds leave the previous scale in place.
        if (bounds != null) {
            // Takes a quarter of the largest semi extent: extents 2, 8 and 4 give 8 × 0.25 = 2.
            scale = (float) (Math.max(bounds.semiExtX, Math.max(bounds.semiExtY, bounds.semiExtZ)) * 0.25);
        }
    }
}
