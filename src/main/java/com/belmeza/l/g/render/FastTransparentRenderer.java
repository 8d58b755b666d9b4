/*
 * Renders the transparent pass with lighting and blending on and depth writes turned off while
 * drawing, then turns depth writes back on. It reports priority 200.
 */
package com.belmeza.l.g.render;

import com.belmeza.render.RenderContext;
import com.belmeza.scene.material.Material2;

import javax.media.opengl.GL;

public class FastTransparentRenderer extends BaseRenderer {
    Material2 lastMaterial;
    private final ItemDrawer drawer = new FastTransparentDrawer(this);

    @Override
    public void render(GL gl, RenderContext context) {
        gl.glEnable(GL.GL_LIGHTING);
        gl.glEnable(GL.GL_BLEND);
        // Cleared on both sides of drawing so the drawer's material cache never carries over from
        // a previous frame.
        this.lastMaterial = null;
        gl.glDepthMask(false);
        drawItems(gl, context, this.drawer);
        gl.glDepthMask(true);
        this.lastMaterial = null;
    }

    @Override
    public int getPriority() {
        return 200;
    }

    @Override
    public RenderMode getMode() {
        return RenderMode.TRANSPARENT;
    }
}
