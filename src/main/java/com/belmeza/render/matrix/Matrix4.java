/*
 * Stores a 4x4 matrix as 16 floats in OpenGL's column-major order and starts it as identity. load
 * fills the array from a Transform2 through toFloatArray, store writes it back field by field, and
 * toString prints the raw array.
 */
package com.belmeza.render.matrix;

import com.belmeza.geometry2.Transform2;

/**
 * 4x4 matrix for use with OpenGL.
 *
 * @see {@link com.belmeza.linalg.Matrix4}
 */
public final class Matrix4 {
  public float[] values = new float[16];

  /**
   * Create a new identity matrix.
   */
  public Matrix4() {
    values[0] = 1f;
    values[5] = 1f;
    values[10] = 1f;
    values[15] = 1f;
  }

  public void load(Transform2 m) {
    toFloatArray(values, m);
  }

  public void store(Transform2 m) {
    // This reverses toFloatArray: values[k] goes to row k % 4, column k / 4.
    m.m00 = values[0];
    m.m10 = values[1];
    m.m20 = values[2];
    m.m30 = values[3];
    m.m01 = values[4];
    m.m11 = values[5];
    m.m21 = values[6];
    m.m31 = values[7];
    m.m02 = values[8];
    m.m12 = values[9];
    m.m22 = values[10];
    m.m32 = values[11];
    m.m03 = values[12];
    m.m13 = values[13];
    m.m23 = values[14];
    m.m33 = values[15];
  }

  @Override
  public String toString() {
    // The local builder hides the field, so the array has to be read through this.values; the
    // result is 16 numbers, each followed by two spaces.
    StringBuilder values = new StringBuilder();
    for(int i = 0; i < this.values.length; i++ ) {
      values.append(this.values[i]).append("  ");
    }
    return values.toString();
  }

  public static void toFloatArray(float[] f, com.belmeza.geometry2.Matrix4 m) {
    // Each field is cast to float, and f must have room for at least 16 elements.
    f[0] = (float) m.m00;
    f[1] = (float) m.m10;
    f[2] = (float) m.m20;
    f[3] = (float) m.m30;
    f[4] = (float) m.m01;
    f[5] = (float) m.m11;
    f[6] = (float) m.m21;
    f[7] = (float) m.m31;
    f[8] = (float) m.m02;
    f[9] = (float) m.m12;
    f[10] = (float) m.m22;
    f[11] = (float) m.m32;
    f[12] = (float) m.m03;
    f[13] = (float) m.m13;
    f[14] = (float) m.m23;
    f[15] = (float) m.m33;
 }
}
