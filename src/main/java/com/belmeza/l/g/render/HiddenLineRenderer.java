package com.belmeza.l.g.render;

import com.belmeza.render.RenderContext;

import javax.media.opengl.GL;

/**
 * Draws the edges of the instances that are not hidden by their faces: the faces go into the depth buffer only,
 * then the edges are drawn in the color of the material.
 */
public class HiddenLineRenderer extends BaseRenderer {
    private final ItemDrawer faceDrawer = new ItemDrawer() {
        @Override
        public void draw(GL gl, RenderContext renderContext, ShapeInstance shapeInstance) {
            shapeInstance.batch.draw(gl, renderContext);
        }
    };

    private final ItemDrawer lineDrawer = new ItemDrawer() {
        @Override
        public void draw(GL gl, RenderContext renderContext, ShapeInstance shapeInstance) {
            shapeInstance.material.applyColor(gl);
            shapeInstance.batch.drawLines(gl);
        }
    };

    @Override
    public void render(GL gl, RenderContext context) {
        gl.glDisable(GL.GL_LIGHTING);
        gl.glDisable(GL.GL_BLEND);
        gl.glEnable(GL.GL_DEPTH_TEST);
        // With color writes off, this pass only fills the depth buffer.
        gl.glColorMask(false, false, false, false);
        gl.glEnable(GL.GL_POLYGON_OFFSET_FILL);
        // Faces are pushed slightly back so that edges lying on them still pass the depth test.
        gl.glPolygonOffset(1.0f, 1.0f);
        drawItems(gl, context, this.faceDrawer);
        gl.glDisable(GL.GL_POLYGON_OFFSET_FILL);
        gl.glColorMask(true, true, true, true);
        gl.glLineWidth(1.0f);
        // Edges are drawn where no face lies in front of them in the depth buffer.
        drawItems(gl, context, this.lineDrawer);
        // Lighting is turned back on, while blending stays off and depth testing stays on.
        gl.glEnable(GL.GL_LIGHTING);
    }

    @Override
    public RenderMode getMode() {
        return RenderMode.HIDDEN_LINES;
    }
}
