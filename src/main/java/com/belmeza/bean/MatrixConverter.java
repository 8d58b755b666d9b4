package com.belmeza.bean;

import com.belmeza.geometry2.Transform2;

/**
 * Helper class to convert between Transform2 and a column-major array.
 */
class MatrixConverter
{
    /**
     * Returns the matrix corresponding to the specified array using column-major layout.
     */
    static Transform2 fromArray(double[] array)
    {
        // An array that is null or not exactly 16 long yields an unfilled new Transform2, not null
        // or an exception.
        Transform2 m = new Transform2();
        if (array != null && array.length == 16) {
            // Column-major order: index = column*4 + row. For example, array[4..7] is column 1 and
            // m13 comes from array[13].
            m.m00 = array[0x0];
            m.m10 = array[0x1];
            m.m20 = array[0x2];
            m.m30 = array[0x3];
            m.m01 = array[0x4];
            m.m11 = array[0x5];
            m.m21 = array[0x6];
            m.m31 = array[0x7];
            m.m02 = array[0x8];
            m.m12 = array[0x9];
            m.m22 = array[0xA];
            m.m32 = array[0xB];
            m.m03 = array[0xC];
            m.m13 = array[0xD];
            m.m23 = array[0xE];
            m.m33 = array[0xF];
        }
        return m;
    }

    /**
     * Returns an array representing the specified matrix using column-major layout.
     */
    static double[] toArray(Transform2 m)
    {
        // Same layout as fromArray, so toArray(fromArray(a)) gives back a's values for any
        // 16-element a.
        double[] array = new double[16];
        array[0x0] = m.m00;
        array[0x1] = m.m10;
        array[0x2] = m.m20;
        array[0x3] = m.m30;
        array[0x4] = m.m01;
        array[0x5] = m.m11;
        array[0x6] = m.m21;
        array[0x7] = m.m31;
        array[0x8] = m.m02;
        array[0x9] = m.m12;
        array[0xA] = m.m22;
        array[0xB] = m.m32;
        array[0xC] = m.m03;
        array[0xD] = m.m13;
        array[0xE] = m.m23;
        array[0xF] = m.m33;
        return array;
    }
}
