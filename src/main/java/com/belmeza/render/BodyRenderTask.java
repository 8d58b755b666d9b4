/*
 * Builds the shape node of one queued body once a GL instance is available, then binds it so later
 * changes are followed. Face styles and the surface batch are prepared when
 * BodyTracker.flushPending creates the task. Execute holds the tracker's lock while it creates and
 * builds the node and adds the new BodyBinding to the tracker's bindings.
 */
package com.belmeza.render;

import com.belmeza.dynamics.WorldObject;
import com.belmeza.body.Body;
import com.belmeza.raytrace.SurfaceBatch;
import com.belmeza.l.g.render.FaceBuilder;
import com.belmeza.l.g.render.ShapeNode;
import com.belmeza.render.shader.ShapeStyle;

import javax.media.opengl.GL;

class BodyRenderTask implements GLTask {
    final BodyTracker tracker;

    private final Body body;

    private final ShapeStyle[] styles;

    private SurfaceBatch cache;

    BodyRenderTask(BodyTracker tracker, Body geo) {
        this.tracker = tracker;
        this.body = geo;
        this.styles = new FaceBuilder(tracker.sceneRenderer.getTextureManager()).build(geo);
        this.cache = new SurfaceBatch(geo);
    }

    @Override
    public void execute(GL gl) {
        synchronized (this.tracker) {
            // Only build bodies whose object still belongs to the tracked scene.
            WorldObject linkWo = this.body.getLink();
            // A null link or a scene switched since the flush leaves the body unbuilt and unbound.
            if (linkWo != null && linkWo.getEnvironment() == this.tracker.scene) {
                ShapeNode node = this.tracker.sceneRenderer.createNode(this.body);
                node.build(gl, styles, cache);
                this.tracker.bindings.add(new BodyBinding(tracker, node, body));
            }
        }
    }
}
