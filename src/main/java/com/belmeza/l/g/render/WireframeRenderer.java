/*
 * Draws wireframes unlit and unblended, with depth testing on and a line width of 1. It leaves
 * that GL state set after drawing.
 */
package com.belmeza.l.g.render;

import com.belmeza.render.RenderContext;

import javax.media.opengl.GL;

public class WireframeRenderer extends BaseRenderer {
    private final ItemDrawer drawer = new WireframeDrawer(this);

    @Override
    public void render(GL gl, RenderContext context) {
        gl.glDisable(GL.GL_LIGHTING);
        gl.glDisable(GL.GL_BLEND);
        gl.glEnable(GL.GL_DEPTH_TEST);
        gl.glLineWidth(1.0f);
        drawItems(gl, context, this.drawer);
    }

    @Override
    public RenderMode getMode() {
        return RenderMode.WIREFRAME;
    }
}
