package com.belmeza.bean;

import com.belmeza.geometry2.Transform2;

class MatrixConverter {

	static Transform2 fromArray(double[] array) {
		final Transform2 transform = new Transform2();
		if(array == null || array.length != 16) return transform;
		transform.m00 = array[ 0]; transform.m10 = array[ 1]; transform.m20 = array[ 2]; transform.m30 = array[ 3];
		transform.m01 = array[ 4]; transform.m11 = array[ 5]; transform.m21 = array[ 6]; transform.m31 = array[ 7];
		transform.m02 = array[ 8]; transform.m12 = array[ 9]; transform.m22 = array[10]; transform.m32 = array[11];
		transform.m03 = array[12]; transform.m13 = array[13]; transform.m23 = array[14]; transform.m33 = array[15];
		return transform;
	}
	
	static double[] toArray(Transform2 m) {
		final double[] array = new double[16];
		array[ 0] = m.m00; array[ 1] = m.m10; array[ 2] = m.m20; array[ 3] = m.m30;
		array[ 4] = m.m01; array[ 5] = m.m11; array[ 6] = m.m21; array[ 7] = m.m31;
		array[ 8] = m.m02; array[ 9] = m.m12; array[10] = m.m22; array[11] = m.m32;
		array[12] = m.m03; array[13] = m.m13; array[14] = m.m23; array[15] = m.m33;
		return array;
	}

}
