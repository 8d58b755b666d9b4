/*
 * Fills the whole viewport with a vertical two-color gradient, using the parent's full-viewport
 * pass. The first three entries of colors shade the top edge and the last three shade the bottom
 * edge of a single quad.
 */
package com.belmeza.render.section;

import javax.media.opengl.GL;

public class GradientRenderer extends ViewportRenderer {
    public static final float[] grayColors = new float[]{0.6f, 0.6f, 0.6f, 1.0f, 1.0f, 1.0f };
    public static final float[] blueColors = new float[]{0.2f, 0.4f, 0.6f, 1.0f, 1.0f, 1.0f };

    final float[] colors = new float[6];
    int segments = 4;

    public GradientRenderer() {
        this (blueColors);
    }

    /**
     * Copies the first six floats of values, so the array must hold at least six, and later edits
     * to it do not reach this renderer.
     */
    public GradientRenderer(float[] values) {
        System.arraycopy(values, 0, colors, 0, 6);
    }

    @Override
    protected void drawRect(GL gl, float width, float height) {
        gl.glBegin(GL.GL_QUADS);
        gl.glColor3fv(colors, 0);    // top color
        gl.glVertex2f(width, 0);
        gl.glVertex2f(0, 0);
        gl.glColor3fv(colors, 3);    // bottom color
        gl.glVertex2f(0, height);
        gl.glVertex2f(width, height);
        gl.glEnd();
    }
}
