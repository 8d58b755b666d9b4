/*
 * Renders the SHADED mode: it turns on lighting and depth testing, then draws each item, applying
 * the item's material to front faces before its geometry.
 */
package com.belmeza.l.g.render;

import com.belmeza.render.RenderContext;

import javax.media.opengl.GL;

/**
 * Draws the opaque instances lit, with their materials.
 */
public class ShadedRenderer extends BaseRenderer {
    private final ItemDrawer drawer = new ItemDrawer() {
        @Override
        public void draw(GL gl, RenderContext renderContext, ShapeInstance shapeInstance) {
            // When enabled is false, the geometry is drawn with whatever material state is already
            // current.
            if (enabled) {
                shapeInstance.material.render(gl, renderContext, GL.GL_FRONT);
            }
            shapeInstance.batch.draw(gl, renderContext);
        }
    };

    @Override
    public void render(GL gl, RenderContext context) {
        gl.glEnable(GL.GL_LIGHTING);
        gl.glEnable(GL.GL_DEPTH_TEST);
        drawItems(gl, context, this.drawer);
    }

    @Override
    public RenderMode getMode() {
        return RenderMode.SHADED;
    }
}
