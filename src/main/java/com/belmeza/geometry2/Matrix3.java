/*
 * Holds a 3x3 double matrix in nine public fields, mRC for row R and column C, and updates it in
 * place. Every double[][] argument is indexed [row][column]. The in-place methods keep new values
 * in locals until the fields those values depend on have been read.
 */
package com.belmeza.geometry2;

/**
 * A 3x3 floating point matrix.
 */
public class Matrix3 {
	public double m00, m01, m02;
	public double m10, m11, m12;
	public double m20, m21, m22;
	
	public Matrix3() { }
	/**
	 * Copies elts[r][c] into mrc; elts needs at least three rows of three entries, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public Matrix3(double elts[][]) {
		m00 = elts[0][0];
		m11 = elts[1][1];
		m22 = elts[2][2];
		m01 = elts[0][1];
		m02 = elts[0][2];
		m10 = elts[1][0];
		m12 = elts[1][2];
		m20 = elts[2][0];
		m21 = elts[2][1];
	}
	
	public void getColumn(int col, Vector3 result) {
		switch (col) {
		case 0:
			result.x = m00;
			result.y = m10;
			result.z = m20;
			break;
		case 1:
			result.x = m01;
			result.y = m11;
			result.z = m21;
			break;
		// Any col other than 0 or 1, including negative or larger values, yields column 2.
		default:
			result.x = m02;
			result.y = m12;
			result.z = m22;
			break;
		}
	}
	
	/**
	 * Copies this matrix into the given 3x3 floating point array.
	 * @param elts the 3x3 array to fill
	 */
	public void toArray(double elts[][]) {
		
		elts[0][0] = m00;
		elts[1][0] = m10;
		elts[2][0] = m20;
		elts[0][1] = m01;
		elts[1][1] = m11;
		elts[2][1] = m21;
		elts[0][2] = m02;
		elts[1][2] = m12;
		elts[2][2] = m22;
		
		return;
	}
	
	/**
	 * Inverts this matrix in place.
	 */
	public void invert() {
	
		// Minors of the first-row entries; they feed the determinant, and c00 also becomes the new
		// m00.
		double c00 = m11*m22 - m12*m21;
		double c01 = m10*m22 - m12*m20;
		double c02 = m10*m21 - m11*m20;
		
		// A zero determinant does not throw: inv_det becomes infinite, so the entries turn
		// infinite or NaN.
		double inv_det = 1.0/(m00*c00 - m01*c01 + m02*c02);
		
		// New entries go into locals because each reads original fields overwritten below; e.g.
		// diag(2,4,5) gives det 40, m00 20/40=0.5, m11 10/40=0.25, m22 8/40=0.2.
		double n01 = (m02*m21 - m01*m22)*inv_det;
		double n02 = (m01*m12 - m02*m11)*inv_det;
		
		double n10 = (m12*m20 - m10*m22)*inv_det;
		double n11 = (m00*m22 - m02*m20)*inv_det;
		double n12 = (m02*m10 - m00*m12)*inv_det;
	
		double n20 = (m10*m21 - m11*m20)*inv_det;
		double n21 = (m01*m20 - m00*m21)*inv_det;
		double n22 = (m00*m11 - m01*m10)*inv_det;
		
		m00 = c00*inv_det;
		m01 = n01;
		m02 = n02;
		
		m10=n10;
		m11=n11;
		m12=n12;
		
		m20=n20;
		m21=n21;
		m22=n22;

	}
	
	/**
	 * Swaps the three mirrored off-diagonal pairs; the diagonal stays put.
	 */
	public void transpose() {
		double temp = m01;
		m01=m10;
		m10=temp;
		
		temp = m02;
		m02=m20;
		m20=temp;
		
		temp = m12;
		m12=m21;
		m21=temp;
	}
	
	
	/**
	 * Multiplies this matrix by the specified matrix
	 * <pre>
	 * this = m1 * this
	 * </pre>
	 * @param m1 the matrix to be premultiplied
	 */
	public void preMultiply(double m1[][]) {
		
		double n00, n01, n02;
		double n10, n11, n12;
		double n20, n21, n22;
		
		// Column 0 is stored before column 1 is computed; later columns read only their own
		// still-original fields.
		n00 = m1[0][0]*m00 + m1[0][1]*m10 + m1[0][2]*m20;
		n10 = m1[1][0]*m00 + m1[1][1]*m10 + m1[1][2]*m20;
		n20 = m1[2][0]*m00 + m1[2][1]*m10 + m1[2][2]*m20;
		
		m00 = n00;
		m10 = n10;
		m20 = n20;
	
		
		n01 = m1[0][0]*m01 + m1[0][1]*m11 + m1[0][2]*m21;
		n11 = m1[1][0]*m01 + m1[1][1]*m11 + m1[1][2]*m21;
		n21 = m1[2][0]*m01 + m1[2][1]*m11 + m1[2][2]*m21;
		
		m01 = n01;
		m11 = n11;
		m21 = n21;
		
		n02 = m1[0][0]*m02 + m1[0][1]*m12 + m1[0][2]*m22;
		n12 = m1[1][0]*m02 + m1[1][1]*m12 + m1[1][2]*m22;
		n22 = m1[2][0]*m02 + m1[2][1]*m12 + m1[2][2]*m22;
		
		m02 = n02;
		m12 = n12;
		m22 = n22;
		
	}
	
	/**
	 * Multiplies this matrix by the specified matrix.
	 * <pre>
	 * this = this * m1
	 * </pre>
	 * @param m1 the matrix to be postmultiplied
	 */
	public void postMultiply(double m1[][]) {
		
		double n00, n01, n02;
		double n10, n11, n12;
		double n20, n21, n22;
		
		
		// Each row is stored before the next is computed; a row reads only its own fields, so
		// earlier writes leave later rows intact.
		n00 = m00*m1[0][0] + m01*m1[1][0] + m02*m1[2][0];
		n01 = m00*m1[0][1] + m01*m1[1][1] + m02*m1[2][1];
		n02 = m00*m1[0][2] + m01*m1[1][2] + m02*m1[2][2];
		
		m00 = n00;
		m01 = n01;
		m02 = n02;
		
		n10 = m10*m1[0][0] + m11*m1[1][0] + m12*m1[2][0];
		n11 = m10*m1[0][1] + m11*m1[1][1] + m12*m1[2][1];
		n12 = m10*m1[0][2] + m11*m1[1][2] + m12*m1[2][2];
		
		m10 = n10;
		m11 = n11;
		m12 = n12;
		
		n20 = m20*m1[0][0] + m21*m1[1][0] + m22*m1[2][0];
		n21 = m20*m1[0][1] + m21*m1[1][1] + m22*m1[2][1];
		n22 = m20*m1[0][2] + m21*m1[1][2] + m22*m1[2][2];
		
		m20 = n20;
		m21 = n21;
		m22 = n22;
		
	}
	
	public double determinant() {
		// Cofactor expansion along the first row, the same value invert divides by.
		return m00*(m11*m22 - m12*m21) -
			   m01*(m10*m22 - m12*m20) +
			   m02*(m10*m21 - m11*m20);
	}
	
	/**
	 * Sets the value of this matrix to the result of multiplying itself
	 * with matrix m1 (<code>this = this * m1</code>).
	 *
	 * @param m1 the other matrix
	 */
	public void multiply(Matrix3 m1) {
		double   n00, n01, n02,
			 n10, n11, n12,
			 n20, n21, n22;
	
	
		// Same row-at-a-time scheme as postMultiply, reading m1's fields.
		n00 = m00*m1.m00 + m01*m1.m10 + m02*m1.m20;
		n01 = m00*m1.m01 + m01*m1.m11 + m02*m1.m21;
		n02 = m00*m1.m02 + m01*m1.m12 + m02*m1.m22;
	
		m00 = n00; m01 = n01; m02 = n02;
	
		n10 = m10*m1.m00 + m11*m1.m10 + m12*m1.m20;
		n11 = m10*m1.m01 + m11*m1.m11 + m12*m1.m21;
		n12 = m10*m1.m02 + m11*m1.m12 + m12*m1.m22;
	
		m10 = n10; m11 = n11; m12 = n12;
	
		n20 = m20*m1.m00 + m21*m1.m10 + m22*m1.m20;
		n21 = m20*m1.m01 + m21*m1.m11 + m22*m1.m21;
		n22 = m20*m1.m02 + m21*m1.m12 + m22*m1.m22;
	
		m20 = n20; m21 = n21; m22 = n22;
		
		
	}
	
	public void set(double elts[][]) {
		m00 = elts[0][0];
		m01 = elts[0][1];
		m02 = elts[0][2];
	
		m10 = elts[1][0];
		m11 = elts[1][1];
		m12 = elts[1][2];
	
		m20 = elts[2][0];
		m21 = elts[2][1];
		m22 = elts[2][2];
	}

	public void set(Matrix3 m2) {
		
		m00 = m2.m00;
		m01 = m2.m01;
		m02 = m2.m02;
	
		m10 = m2.m10;
		m11 = m2.m11;
		m12 = m2.m12;
	
		m20 = m2.m20;
		m21 = m2.m21;
		m22 = m2.m22;
		
	}
	
	@Override
	public String toString() {
		
		// temp comes from toArray, so it is indexed [row][column]; zeros print with no decimals,
		// other values signed with 15 decimals.
		StringBuffer strBuf = new StringBuffer();
		double temp[][] = new double[3][3];
		
		toArray(temp);
		strBuf.append("\n");
		for (int i=0; i<3; i++) {
			for (int j=0; j<3; j++) {
				strBuf.append("|");
				if (temp[i][j]==0.0) {
					strBuf.append(String.format("%20.0f\t", temp[i][j]));
				} else {
					strBuf.append(String.format("%+20.15f\t", temp[i][j]));
				}
			}
			strBuf.append("|\n");
		}
		strBuf.append("\n");
		
		return strBuf.toString();
	}
}
