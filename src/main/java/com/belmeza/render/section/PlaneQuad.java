package com.belmeza.render.section;

import javax.media.opengl.GL;

/**
 * The section plane: a square from -1 to 1 in the XY plane.
 */
public class PlaneQuad {
    /**
     * The vertices run counter-clockwise seen from +Z, so with the default front-face winding the
     * front face points along +Z.
     */
    public static void draw(GL gl) {
        gl.glBegin(GL.GL_QUADS);
        gl.glVertex2f(-1, -1);
        gl.glVertex2f(1, -1);
        gl.glVertex2f(1, 1);
        gl.glVertex2f(-1, 1);
        gl.glEnd();
    }
}
