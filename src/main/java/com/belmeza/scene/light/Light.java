/*
 * Holds one light's colors and attenuation and writes them to the GL light slot it is given. The
 * defaults are black ambient, white diffuse and specular, and constant-only attenuation.
 */
package com.belmeza.scene.light;

import javax.media.opengl.GL;

public class Light {
    protected final float[] ambient = new float[]{0, 0, 0, 1};
    protected final float[] diffuse = new float[]{1, 1, 1, 1};
    protected final float[] specular = new float[]{1, 1, 1, 1};
    protected float constantAttenuation = 1f;
    protected float linearAttenuation = 0f;
    protected float quadraticAttenuation = 0f;

    public void apply(GL gl, int light) {
        gl.glLightfv(light, GL.GL_AMBIENT, ambient, 0);
        gl.glLightfv(light, GL.GL_DIFFUSE, diffuse, 0);
        gl.glLightfv(light, GL.GL_SPECULAR, specular, 0);

        // With coefficients 1, 0 and 0 the attenuation factor is 1 at every distance, so intensity
        // does not fall off.
        gl.glLightf(light, GL.GL_CONSTANT_ATTENUATION, constantAttenuation);
        gl.glLightf(light, GL.GL_LINEAR_ATTENUATION, linearAttenuation);
        gl.glLightf(light, GL.GL_QUADRATIC_ATTENUATION, quadraticAttenuation);
    }
}
