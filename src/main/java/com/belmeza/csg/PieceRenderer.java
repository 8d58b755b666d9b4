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

    private final MaterialProperties state = new MaterialProperties();
    private final MatrixHolder transform = new MatrixHolder();
    private final Transform2 collector = new Transform2();
    private final OBB geometry;
    private final Object lock;
    private Material2 bounds;
    private Piece piece;
    private Renderer handle;

    PieceRenderer(final Object lock, final Renderer handle, final Piece piece,
            final Material2 bounds, final OBB geometry) {
        super(150);
        this.handle = handle;
        this.piece = piece;
        this.lock = lock;
        this.bounds = bounds.copy();
        this.geometry = geometry;
        final Body node = piece.getNode();
        onTransformChanged(node);
        node.addBodyListener(this);
        final WorldObject object = node.getLink();
        onObjectChanged(object);
        object.addListener(this);
        handle.getQueues().sortGroup.add(this);
    }

    Renderer getHandle() {
        return handle;
    }

    synchronized void release() {
        if (piece != null) {
            piece.getNode().getLink().removeListener(this);
        }
        if (handle != null) {
            final Renderer h = handle;
            handle = null;
            // removal from the render queue happens on the GL thread
            h.getSurface().enqueue(new DetachTask(this, h));
        }
    }

    @Override
    public void render(final GL gl, final RenderContext context) {
        synchronized (lock) {
            if (piece == null) {
                return;
            }
            if (piece.isDirty()) {
                piece.updateFaces();
            }

            gl.glEnable(GL.GL_LIGHTING);
            gl.glEnable(GL.GL_DEPTH_TEST);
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
        object.readTransform(collector);
        transform.copyFrom(collector);
    }

    @Override
    public void onObjectRemoved(final WorldObject object) {
    }

    @Override
    public void onTransformChanged(final Body body) {
        final Appearance2 appearance = body.getAttachment();
        if (appearance != null) {
            state.setFromGeometry(bounds);
            state.blendFrom(appearance);
        } else {
            state.setFromGeometry(bounds);
        }
    }

    @Override
    public void onStyleChanged(final Body body) {
    }
}
