package com.sun.opengl.util;

/**
 * Stands for JOGL 1.1.1's com.sun.opengl.util.GLUT: the bitmap font the overlay labels name, whose strings
 * draw nothing here.
 */
public class GLUT {
    public static final int BITMAP_8_BY_13 = 3;

    public GLUT() {
    }

    /**
     * Draws nothing; JOGL's draws each character as a bitmap at the current raster position.
     */
    public void glutBitmapString(int font, String string) {
    }
}
