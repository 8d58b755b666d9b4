/*
 * Draws one Piece as a priority-150 pass in a renderer's sort group, and keeps a cached material
 * state and model matrix up to date through listener callbacks. The constructor fills both caches
 * by calling the callbacks once, registers itself with the piece's body and world object, and
 * joins the sort group. render holds the shared lock while it rebuilds dirty faces and draws with
 * the cached state and matrix. release removes the world-object listener and enqueues a
 * DetachTask, so the pass leaves the queue when that task runs.
 */
package com.belmeza.csg;

import com.belmeza.dynamics.WorldObject;
import com.belmeza.dynamics.WorldObjectListener;
import com.belmeza.body.Appearance2;
import com.belmeza.body.Body;
import com.belmeza.body.BodyListener;
import com.belmeza.geometry.bounds.OBB;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry2.Transform2;
import com.belmeza.render.PriorityRenderPass;
import com.belmeza.render.RenderContext;
import com.belmeza.render.Renderer;
import com.belmeza.matrix.MatrixHolder;
import com.belmeza.scene.material.MaterialProperties;

import javax.media.opengl.GL;

public final class PieceRenderer extends PriorityRenderPass
        implements BodyListener, WorldObjectListener {

    /**
     * Material state rebuilt from the base material, plus the body's appearance when there is one,
     * each time the attachment changes.
     */
    private final MaterialProperties state = new MaterialProperties();
    /**
     * World transform of the piece's object as a float matrix, refreshed by onObjectChanged and
     * used by render.
     */
    private final MatrixHolder transform = new MatrixHolder();
    private final Transform2 collector = new Transform2();
    private final OBB geometry;
    private final Object lock;
    private Material2 material;
    private Piece piece;
    private Renderer renderer;

    PieceRenderer(final Object lock, final Renderer renderer, final Piece piece,
            final Material2 material, final OBB geometry) {
        super(150);
        this.renderer = renderer;
        this.piece = piece;
        this.lock = lock;
        this.material = material.copy();
        this.geometry = geometry;
        final Body node = piece.getNode();
        // The callbacks run once before registration, so the state and transform are valid from
        // the first frame and not only after the first change event.
        onAttachmentChanged(node);
        node.addBodyListener(this);
        final WorldObject object = node.getLink();
        onObjectChanged(object);
        object.addListener(this);
        renderer.getQueues().sortGroup.add(this);
    }

    Renderer getRenderer() {
        return renderer;
    }

    /**
     * renderer is set to null before the task is enqueued, so a second call does not enqueue a
     * second DetachTask.
     */
    synchronized void release() {
        if (piece != null) {
            piece.getNode().getLink().removeListener(this);
        }
        if (renderer != null) {
            final Renderer h = renderer;
            renderer = null;
            // removal from the render queue happens on the GL thread
            h.getSurface().enqueue(new DetachTask(this, h));
        }
    }

    @Override
    public void render(final GL gl, final RenderContext context) {
        // Uses the lock passed in at construction, so any other code that synchronizes on it is
        // kept out while faces are rebuilt and drawn.
        synchronized (lock) {
            if (piece == null) {
                return;
            }
            if (piece.isDirty()) {
                piece.updateFaces();
            }

            gl.glEnable(GL.GL_LIGHTING);
            gl.glEnable(GL.GL_DEPTH_TEST);
            // pop records that depth writes were turned off for a transparent material, so that
            // they are turned back on after drawing.
            boolean pop = false;
            if (state.transparent) {
                gl.glEnable(GL.GL_BLEND);
                gl.glDepthMask(false);
                pop = true;
            } else {
                gl.glDisable(GL.GL_BLEND);
            }
            state.apply(gl, GL.GL_FRONT);
            gl.glPushMatrix();
            // The cached transform is multiplied onto the current matrix inside a push and pop
            // pair, so the piece draws in its object's pose without changing the matrix for later
            // passes.
            gl.glMultMatrixf(transform.values, 0);
            piece.render(gl, context);
            gl.glPopMatrix();
            if (pop) {
                gl.glDepthMask(true);
            }
        }
    }

    @Override
    public void onObjectChanged(final WorldObject object) {
        // Reads into the reused collector and converts it into the matrix, so a change event
        // allocates nothing new.
        object.readTransform(collector);
        transform.copyFrom(collector);
    }

    @Override
    public void onObjectRemoved(final WorldObject object) {
    }

    @Override
    public void onAttachmentChanged(final Body body) {
        final Appearance2 appearance = body.getAttachment();
        if (appearance != null) {
            // Both branches start from the base material, and the appearance is blended on top
            // only when present, so removing the attachment brings back the base look.
            state.setFromGeometry(material);
            state.blendFrom(appearance);
        } else {
            state.setFromGeometry(material);
        }
    }

    @Override
    public void onRenderModeChanged(final Body body) {
    }
}
