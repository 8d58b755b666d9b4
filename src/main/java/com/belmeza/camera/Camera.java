/*
 * Holds the camera state that OpenGL needs: column-major model-view and projection matrices, a
 * viewport rectangle with its aspect ratio, an eye box and a ray tracer, while subclasses supply
 * render. applyMatrices pushes both arrays into the fixed-function matrix stacks. copyModelView
 * and copyProjection move the same arrays into a Matrix4's named fields.
 */
package com.belmeza.camera;

import com.belmeza.geometry.bounds.OBB;
import com.belmeza.raytrace.RayTracer;
import com.belmeza.linalg.Matrix4;
import com.belmeza.geometry2.RotationMatrix;
import com.belmeza.linalg.Vector3;

import java.awt.Rectangle;

import javax.media.opengl.GL;

public abstract class Camera {
  public final float[] modelView = new float[16];
  public final float[] projection = new float[16];
  public final Rectangle viewport = new Rectangle();
  public float aspect = 1f;

  protected OBB eye = new OBB(new RotationMatrix(), new com.belmeza.geometry2.Vector3(), 100, 100, 100);

  protected RayTracer rayTracer;

  public Camera() {
    // Indices 0, 5, 10 and 15 are the diagonal of a flat 4x4 array, so both matrices start as
    // identity.
    modelView[0] = modelView[5] = modelView[10] = modelView[15] = 1;
    projection[0] = projection[5] = projection[10] = projection[15] = 1;
  }

  public void applyMatrices(GL gl) {
    // Projection is loaded first so the call ends in GL_MODELVIEW mode, which later model
    // transforms expect.
    gl.glMatrixMode(GL.GL_PROJECTION);
    gl.glLoadMatrixf(projection, 0);
    gl.glMatrixMode(GL.GL_MODELVIEW);
    gl.glLoadMatrixf(modelView, 0);
  }

  public abstract void render();

  public void setViewport(int x, int y, int w, int h) {
    viewport.setBounds(x, y, w, h);
    // The rectangle keeps the real height, but the aspect uses 1 for a zero height, so 800x0 gives
    // 800 rather than infinity; 800x600 gives about 1.333.
    if (h == 0) h = 1;
    aspect = (float) w / h;
  }

  public int getWidth() {
    return viewport.width;
  }

  public int getHeight() {
    return viewport.height;
  }

  public double getAspect() {
    return aspect;
  }

  public RayTracer getRayTracer() {
    return rayTracer;
  }

  public synchronized void setEye(OBB eye) {
    this.eye = new OBB(eye);
  }

  public OBB getEye() {
    return eye;
  }

  public void copyModelView(Matrix4 matrix) {
    // Array element k goes to row k % 4, column k / 4, so GL's translation slots 12 to 14 land in
    // the last column as m03, m13 and m23.
    matrix.m00 = modelView[0];
    matrix.m10 = modelView[1];
    matrix.m20 = modelView[2];
    matrix.m30 = modelView[3];
    matrix.m01 = modelView[4];
    matrix.m11 = modelView[5];
    matrix.m21 = modelView[6];
    matrix.m31 = modelView[7];
    matrix.m02 = modelView[8];
    matrix.m12 = modelView[9];
    matrix.m22 = modelView[10];
    matrix.m32 = modelView[11];
    matrix.m03 = modelView[12];
    matrix.m13 = modelView[13];
    matrix.m23 = modelView[14];
    matrix.m33 = modelView[15];
  }

  public void copyProjection(Matrix4 matrix) {
    matrix.m00 = projection[0];
    matrix.m10 = projection[1];
    matrix.m20 = projection[2];
    matrix.m30 = projection[3];
    matrix.m01 = projection[4];
    matrix.m11 = projection[5];
    matrix.m21 = projection[6];
    matrix.m31 = projection[7];
    matrix.m02 = projection[8];
    matrix.m12 = projection[9];
    matrix.m22 = projection[10];
    matrix.m32 = projection[11];
    matrix.m03 = projection[12];
    matrix.m13 = projection[13];
    matrix.m23 = projection[14];
    matrix.m33 = projection[15];
  }
}
