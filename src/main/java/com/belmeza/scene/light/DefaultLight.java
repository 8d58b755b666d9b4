/*
 * Light that writes its settings to GL_LIGHT0 and adds a dim global ambient term, plus a static
 * helper that switches on lighting, separate specular color and GL_LIGHT0.
 */
package com.belmeza.scene.light;

import javax.media.opengl.GL;

public class DefaultLight extends Light {
    private final float[] lightModelAmbient = new float[]{0.2f, 0.2f, 0.2f, 1};

    synchronized public void applyDefault(GL gl) {
        super.apply(gl, GL.GL_LIGHT0);
        gl.glLightModelfv(GL.GL_LIGHT_MODEL_AMBIENT, lightModelAmbient, 0);
    }

    public static void enableLighting(GL gl) {
        gl.glEnable(GL.GL_LIGHTING);
        gl.glLightModeli(GL.GL_LIGHT_MODEL_COLOR_CONTROL, GL.GL_SEPARATE_SPECULAR_COLOR);
        gl.glEnable(GL.GL_LIGHT0);
    }
}
