package com.belmeza.l.g.render;

import com.belmeza.render.RenderContext;
import com.belmeza.stipple.StipplePattern;

import javax.media.opengl.GL;

/**
 * Draws the instances through a stipple pattern that lets as many pixels through as the material is opaque.
 */
public class ScreenDoorRenderer extends BaseRenderer {
    /**
     * One pattern is shared by all instances and its coverage is set again before each draw.
     */
    private final StipplePattern pattern = new StipplePattern(0);

    private final ItemDrawer drawer = new ItemDrawer() {
        @Override
        public void draw(GL gl, RenderContext renderContext, ShapeInstance shapeInstance) {
            // When disabled, the batch draws with whatever stipple and material state earlier
            // draws left.
            if (enabled) {
                // the last pattern is the densest one: opacity 1 stays below it
                pattern.setCoverage(Math.min(shapeInstance.material.properties.opacity, 0.99f));
                gl.glPolygonStipple(pattern.getBuffer());
                shapeInstance.material.render(gl, renderContext, GL.GL_FRONT);
            }
            shapeInstance.batch.draw(gl, renderContext);
        }
    };

    @Override
    public void render(GL gl, RenderContext context) {
        gl.glEnable(GL.GL_LIGHTING);
        gl.glEnable(GL.GL_DEPTH_TEST);
        gl.glEnable(GL.GL_POLYGON_STIPPLE);
        drawItems(gl, context, this.drawer);
        // Stipple is turned off again so later renderers draw solid; lighting and depth test stay
        // on.
        gl.glDisable(GL.GL_POLYGON_STIPPLE);
    }

    @Override
    public RenderMode getMode() {
        return RenderMode.SCREENDOOR;
    }
}
