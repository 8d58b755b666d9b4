package com.belmeza.render.scene;

import javax.media.opengl.GL;

/**
 * Draws the axes of a frame: X red, Y green, Z blue.
 */
public class SectionUtil {
    /**
     * Axes run from the origin of the current modelview to length scale. Lighting is off while
     * drawing so the glColor3f calls take effect, and it is switched on afterwards whatever it was
     * before.
     */
    public static void applyScale(GL gl, float scale) {
        gl.glDisable(GL.GL_LIGHTING);
        gl.glBegin(GL.GL_LINES);
        gl.glColor3f(1, 0, 0);
        gl.glVertex3f(0, 0, 0);
        gl.glVertex3f(scale, 0, 0);
        gl.glColor3f(0, 1, 0);
        gl.glVertex3f(0, 0, 0);
        gl.glVertex3f(0, scale, 0);
        gl.glColor3f(0, 0, 1);
        gl.glVertex3f(0, 0, 0);
        gl.glVertex3f(0, 0, scale);
        gl.glEnd();
        gl.glEnable(GL.GL_LIGHTING);
    }
}
