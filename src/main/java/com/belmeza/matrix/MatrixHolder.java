/*
 * Holds a 4x4 matrix as 16 floats and copies it to and from the geometry matrix types, transposing
 * on the way. setValues writes the element named m<r><c> to index 4*c + r, and copyTo reads it
 * back the same way. The holder starts as identity and exposes its array, so callers may read or
 * fill it directly.
 */
package com.belmeza.matrix;

import com.belmeza.geometry2.Matrix4;
import com.belmeza.geometry2.Transform2;

public final class MatrixHolder {

    public float[] values = new float[16];

    /**
     * Indices 0, 5, 10 and 15 are the diagonal under the 4*c + r layout, so this sets the identity
     * matrix; the other twelve entries stay zero.
     */
    public MatrixHolder() {
        values[0] = 1.0f;
        values[5] = 1.0f;
        values[10] = 1.0f;
        values[15] = 1.0f;
    }

    public void copyFrom(Transform2 xf) {
        setValues(values, xf);
    }

    public void copyTo(Transform2 dst) {
        // NOTE: TRANSPOSITION each time we pass matrix between single and double
        dst.m00 = values[0]; dst.m10 = values[1]; dst.m20 = values[2]; dst.m30 = values[3];
        dst.m01 = values[4]; dst.m11 = values[5]; dst.m21 = values[6]; dst.m31 = values[7];
        dst.m02 = values[8]; dst.m12 = values[9]; dst.m22 = values[10]; dst.m32 = values[11];
        dst.m03 = values[12]; dst.m13 = values[13]; dst.m23 = values[14]; dst.m33 = values[15];
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            sb.append(values[i]).append("  ");
        }
        return sb.toString();
    }

    /**
     * For example, m21 lands at index 4*1 + 2 = 6. The float casts can drop precision, so copyFrom
     * followed by copyTo need not give back the exact source values.
     */
    public static void setValues(float[] values, Matrix4 value) {
        // NOTE: TRANSPOSITION
        values[0] = (float)value.m00; values[1] = (float)value.m10; values[2] = (float)value.m20; values[3] = (float)value.m30;
        values[4] = (float)value.m01; values[5] = (float)value.m11; values[6] = (float)value.m21; values[7] = (float)value.m31;
        values[8] = (float)value.m02; values[9] = (float)value.m12; values[10] = (float)value.m22; values[11] = (float)value.m32;
        values[12] = (float)value.m03; values[13] = (float)value.m13; values[14] = (float)value.m23; values[15] = (float)value.m33;
    }

}
