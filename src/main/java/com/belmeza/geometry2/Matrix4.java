package com.belmeza.geometry2;

/**
 * A 4x4 floating point matrix.
 */
public class Matrix4 {
  public double  m00, m01, m02, m03;
  public double  m10, m11, m12, m13;
  public double  m20, m21, m22, m23;
  public double  m30, m31, m32, m33;

  /** Constructs and initializes a matrix **/
  public Matrix4() {};

  
  /**
   * Copies this matrix into the given 4x4 floating point array.
   * @param elts the 4x4 array to fill
   */
  public void toArray(double elts[][])  {


    // Writes elts[row][col], matching the layout set reads, which invert relies on.
    elts[0][0] = m00;
    elts[1][0] = m10;
    elts[2][0] = m20;
    elts[3][0] = m30;

    elts[0][1] = m01;
    elts[1][1] = m11;
    elts[2][1] = m21;
    elts[3][1] = m31;

    elts[0][2] = m02;
    elts[1][2] = m12;
    elts[2][2] = m22;
    elts[3][2] = m32;

    elts[0][3] = m03;
    elts[1][3] = m13;
    elts[2][3] = m23;
    elts[3][3] = m33;

    return;
  }

  /**
   *   Invert the matrix using LU decomposition with partial pivoting
     and forward/backward substitution.
   */

  public void invert()  {

	final int n=4;
    int i, j, k;
    int nn, p;
    double mm;
    double sum;
	double[][] a=new double[n][n];
    int      index[] = new int[n];
    
    // Works on a copy; the fields change only at the final set(a).
    this.toArray(a);
    double[][] lu=new double[n][n];
    double[] b=new double[n];

    for(k = 0; k < n; k++) {
      index[k] = k;
    }

    /**
      Find the largest value in the k column, start the search
	  in the k row and go till n raw
    */
    nn = n - 1;

    // Pivot search: largest absolute value in column k, from row k down, to limit rounding error.
    for(k = 0; k < nn; k++) {

      mm = Math.abs(a[k][k]);
      i = k;

      for(j = k+1; j < n; j++) {

        if(Math.abs(a[j][k]) > mm) {

          i = j;

          mm = Math.abs(a[j][k]);
        }
      }

      /**
	  	 Now row "k" holds the the k column with the
	     larger value and row "i" has the row number
		 Now if the "i" and "k"  are not the same then
	     it's necessary to change the order of the rows
		 on the matrix A.
	  */

      if(i != k) {

        // index tracks the row swaps so the solved columns can be put back in original order.
        p = index[k];
        index[k] = index[i];
        index[i] = p;

        for(j = 0; j < n; j++) {

          mm = a[k][j];
          a[k][j] = a[i][j];
          a[i][j] = mm;
        }
      }

      /**
	  	   Now make a decomposition of A such that A=L*U (Doolittle method)
	  */


      for(i = k+1; i < n; i++) {

        // The multiplier is stored below the diagonal, forming L with an implicit unit diagonal; U
        // stays on and above it. A zero pivot gives infinite or NaN values, not an exception.
        a[i][k] = a[i][k]/(a[k][k]);

        for(j = k+1; j < n; j++) {

          a[i][j] = a[i][j]-a[i][k]*a[k][j];
        }
      }
    }

    /**   Now we have to make the back/forward substitution
	  	So we need a "n" rows vector
	  */

    // Copy the decomposition into the l/u-matrix
    for (i=0;i<n;i++) {
      // The solve writes the inverse into a, so the factors are kept apart in lu.
      for (j=0;j<n;j++) {
        lu[i][j]=a[i][j];
      } // for j
    } // for i

    for(k = 0; k < n; k++) {
      p = index[k];

      // Forward substitution with L for unit vector k; entries before k are zero, so the sum
      // starts at j = k.
      for(i = 0; i<k; i++) {
        b[i] = 0.0;
      }

      b[k] = 1;

      for(i = k+1; i < n; i++) {

        sum = 0.0;

        for(j = k; j < i; j++) {

          sum = sum - b[j]*(lu[i][j]);
        }

        b[i] = sum;
      }

      /**
	  	       Now  we have to  do the backward substitution on
			   the matrix A, to have the inverse of A
		*/

      a[n-1][p] = b[n-1]/lu[n-1][n-1];

      // Back substitution with U, bottom row first; the result for unit vector k is stored as
      // column index[k], undoing the row swaps.
      for(i = n-2; i >= 0; i--) {

        sum = 0.0;

        for(j = i+1; j < n; j++) {

          sum = sum - a[j][p]*(lu[i][j]);
        }

        a[i][p] = (b[i] + sum)/lu[i][i];
      }
    }
  	
    this.set(a);
    
} // method invert

  /**
   * Sets the value of this matrix to the matrix product of matrices m1 
   * and m2.
   * @param m1 the first matrix
   * @param m2 the second matrix
   */
  public void multiply(Matrix4 m1, Matrix4 m2) {

    // Fields are written while m1 and m2 are still read, so neither argument may be this.
    m00 = m1.m00*m2.m00 + m1.m01*m2.m10 + m1.m02*m2.m20 + m1.m03*m2.m30;
    m01 = m1.m00*m2.m01 + m1.m01*m2.m11 + m1.m02*m2.m21 + m1.m03*m2.m31;
    m02 = m1.m00*m2.m02 + m1.m01*m2.m12 + m1.m02*m2.m22 + m1.m03*m2.m32;
    m03 = m1.m00*m2.m03 + m1.m01*m2.m13 + m1.m02*m2.m23 + m1.m03*m2.m33;
    m10 = m1.m10*m2.m00 + m1.m11*m2.m10 + m1.m12*m2.m20 + m1.m13*m2.m30;
    m11 = m1.m10*m2.m01 + m1.m11*m2.m11 + m1.m12*m2.m21 + m1.m13*m2.m31;
    m12 = m1.m10*m2.m02 + m1.m11*m2.m12 + m1.m12*m2.m22 + m1.m13*m2.m32;
    m13 = m1.m10*m2.m03 + m1.m11*m2.m13 + m1.m12*m2.m23 + m1.m13*m2.m33;
    m20 = m1.m20*m2.m00 + m1.m21*m2.m10 + m1.m22*m2.m20 + m1.m23*m2.m30;
    m21 = m1.m20*m2.m01 + m1.m21*m2.m11 + m1.m22*m2.m21 + m1.m23*m2.m31;
    m22 = m1.m20*m2.m02 + m1.m21*m2.m12 + m1.m22*m2.m22 + m1.m23*m2.m32;
    m23 = m1.m20*m2.m03 + m1.m21*m2.m13 + m1.m22*m2.m23 + m1.m23*m2.m33;
    m30 = m1.m30*m2.m00 + m1.m31*m2.m10 + m1.m32*m2.m20 + m1.m33*m2.m30;
    m31 = m1.m30*m2.m01 + m1.m31*m2.m11 + m1.m32*m2.m21 + m1.m33*m2.m31;
    m32 = m1.m30*m2.m02 + m1.m31*m2.m12 + m1.m32*m2.m22 + m1.m33*m2.m32;
    m33 = m1.m30*m2.m03 + m1.m31*m2.m13 + m1.m32*m2.m23 + m1.m33*m2.m33;
	
  }

  
  public void setIdentity() {
    // The float literals widen exactly to 1.0 and 0.0.
    m00 = 1.0f; m01 = 0.0f; m02 = 0.0f; m03 = 0.0f;
    m10 = 0.0f; m11 = 1.0f; m12 = 0.0f; m13 = 0.0f;
    m20 = 0.0f; m21 = 0.0f; m22 = 1.0f; m23 = 0.0f;
    m30 = 0.0f; m31 = 0.0f; m32 = 0.0f; m33 = 1.0f;
  }




   /**
    * Reads elts[row][col], the layout toArray writes.
    */
   public void set(double elts[][]) {
    m00 = elts[0][0];
    m01 = elts[0][1];
    m02 = elts[0][2];
    m03 = elts[0][3];

    m10 = elts[1][0];
    m11 = elts[1][1];
    m12 = elts[1][2];
    m13 = elts[1][3];

    m20 = elts[2][0];
    m21 = elts[2][1];
    m22 = elts[2][2];
    m23 = elts[2][3];

    m30 = elts[3][0];
    m31 = elts[3][1];
    m32 = elts[3][2];
    m33 = elts[3][3];
  }

  
  @Override
  public String toString() {
    // Only tempmat.data is used, as a 4x4 row-major copy for printing.
    DenseMatrix tempmat=new DenseMatrix(4,4);

	this.toArray(tempmat.data);
	
	
	StringBuffer strBuf = new StringBuffer();
	

	strBuf.append("\n");
	for (int i=0; i<4; i++) {
	   for (int j=0; j<4; j++) {
	     strBuf.append("|");
	     // Exact zeros print with no decimals or sign; other values with sign and 15 decimals in
	     // 20 columns.
	     if (tempmat.data[i][j]==0.0) {
	       strBuf.append(String.format("%20.0f\t", tempmat.data[i][j]));
	     }
	     else {
	       strBuf.append(String.format("%+20.15f\t", tempmat.data[i][j]));
	     }
	   }
	   strBuf.append("|\n");
	}
	strBuf.append("\n");
		
    return (strBuf.toString());
  }
}
