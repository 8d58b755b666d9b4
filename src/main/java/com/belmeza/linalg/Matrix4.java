package com.belmeza.linalg;

import com.belmeza.geometry2.DenseMatrix;
import java.util.Formatter;

/**
 * Implements a 4 x 4 square matrix abstraction. Elements of the matrix are
 * values of double precision.
 * 
 */
public class Matrix4 {

    // Rows x Columns
    public double m00, m01, m02, m03;
    public double m10, m11, m12, m13;
    public double m20, m21, m22, m23;
    public double m30, m31, m32, m33;

    /**
     * Writes element mRC to matpt[R][C], so the array is row-major and must be at least 4 x 4.
     * This matrix itself is left unchanged.
     */
    public void copyToArray(double[][] matpt) {
        matpt[0][0] = m00;
        matpt[1][0] = m10;
        matpt[2][0] = m20;
        matpt[3][0] = m30;

        matpt[0][1] = m01;
        matpt[1][1] = m11;
        matpt[2][1] = m21;
        matpt[3][1] = m31;

        matpt[0][2] = m02;
        matpt[1][2] = m12;
        matpt[2][2] = m22;
        matpt[3][2] = m32;

        matpt[0][3] = m03;
        matpt[1][3] = m13;
        matpt[2][3] = m23;
        matpt[3][3] = m33;
    }

    /**
     * Reverse of copyToArray: reads matpt[R][C] into mRC and replaces all sixteen elements.
     */
    public void copyFromArray(double[][] matpt) {
        m00 = matpt[0][0];
        m10 = matpt[1][0];
        m20 = matpt[2][0];
        m30 = matpt[3][0];

        m01 = matpt[0][1];
        m11 = matpt[1][1];
        m21 = matpt[2][1];
        m31 = matpt[3][1];

        m02 = matpt[0][2];
        m12 = matpt[1][2];
        m22 = matpt[2][2];
        m32 = matpt[3][2];

        m03 = matpt[0][3];
        m13 = matpt[1][3];
        m23 = matpt[2][3];
        m33 = matpt[3][3];

    }

    // Inverts this matrix in place through an LU decomposition with partial
    // pivoting, solving one column of the inverse at a time.
    public void invert() {
        // A singular matrix gives a zero pivot. Double division then fills the result with
        // infinite or NaN elements, and no exception is thrown.
        final int n = 4;
        final int nm1 = 3;

        // make a working copy of this matrix
        double[][] um = new double[n][n];
        copyToArray(um);

        double[][] newum = new double[n][n];
        // skipp[r] is the original row now held at row r. Row swaps keep it in step with um, and
        // the solve uses it to pick which column of the inverse each unit vector produces.
        int[] skipp = new int[n];

        // initialize permutation indices
        for(int j=0;j < n;j++)
            skipp[j] = j;
        // Only the first three columns need elimination. The last pivot um[3][3] is whatever
        // remains after them.
        for(int j=0;j<nm1;j++){
            // find the row with the largest value in column j
            double biga = Math.abs(um[j][j]);
            int max1 = j;
            for(int k=j+1;k<n;k++){
                double temp = Math.abs(um[k][j]);
                if(temp>biga){
                    biga = temp;
                    max1 = k;
                }
            }
            if(max1 != j){
                // swap largest value row to not leave 0 on diagonal
                double[] put;
                // Whole row references are swapped, so the multipliers already stored left of
                // column j move with their rows, as the packed LU layout needs.
                put = um[max1]; um[max1] = um[j]; um[j] = put;
                int pit = skipp[j];
                skipp[j] = skipp[max1];
                skipp[max1] = pit;
            }
            for(int k = j + 1;k<n;k++){
                double[] row = um[k];
                // The multiplier is stored in place below the diagonal. L's diagonal of ones is
                // implicit and never stored.
                row[j] /= um[j][j];
                for(int l=j+1;l<n;l++)
                    row[l] -= row[j] * um[j][l];
            }// k
        }// j

        // keep the LU factors in newum; um receives the inverse
        for(int jj=0;jj<n;jj++)
            for(int ii=0;ii<n;ii++)
                newum[jj][ii]=um[jj][ii];

        double[] partc = new double[n];
        for(int j=0;j<n;j++){
            int indx = skipp[j];  // column of the inverse being solved

            // unit vector with 1 in position j
            for(int jj=0;jj<j;jj++)
                partc[jj] = 0.0;
            // Entries after j need no clearing, because forward substitution overwrites each of
            // them before reading it.
            partc[j] = 1.0;

            // solve L*y=b for intermediate solution y.
            for(int k=j+1;k<n;k++){
                double sum = 0.0;
                // Starting at q = j is enough because partc is zero before position j. There is no
                // division because L has a unit diagonal.
                for(int q=j;q<k;q++)
                    sum -= partc[q]*newum[k][q];
                partc[k] = sum;
            }
            // solve U*x=y for solution for a column of x.
            um[nm1][indx] = partc[nm1] / newum[nm1][nm1];
            // Back substitution reads um[v][indx] for v > k, which this pass has already written
            // for the current column.
            for(int k=nm1-1;k>=0;--k){
                double sum = 0.0;
                for(int v=k+1;v<n;v++){
                    sum -= um[v][indx] * newum[k][v];
                }
                um[k][indx] = (partc[k] + sum) / newum[k][k];
            }//k
        }//j
        // um now holds the full inverse, so writing it back replaces every element of this matrix.
        copyFromArray(um);
    }

    /**
     * Sets this matrix to the product m1 * m2
     */
    public void setProduct(Matrix4 m1, Matrix4 m2) {

        // row 0
        m00 = m1.m00 * m2.m00 + m1.m01 * m2.m10 + m1.m02 * m2.m20 + m1.m03 * m2.m30;
        // m00 is already overwritten at this point, but later elements still read m1.m00 and
        // m2.m00. This must therefore be a different object from both m1 and m2.
        m01 = m1.m00 * m2.m01 + m1.m01 * m2.m11 + m1.m02 * m2.m21 + m1.m03 * m2.m31;
        m02 = m1.m00 * m2.m02 + m1.m01 * m2.m12 + m1.m02 * m2.m22 + m1.m03 * m2.m32;
        m03 = m1.m00 * m2.m03 + m1.m01 * m2.m13 + m1.m02 * m2.m23 + m1.m03 * m2.m33;

        // row 1
        m10 = m1.m10 * m2.m00 + m1.m11 * m2.m10 + m1.m12 * m2.m20 + m1.m13 * m2.m30;
        m11 = m1.m10 * m2.m01 + m1.m11 * m2.m11 + m1.m12 * m2.m21 + m1.m13 * m2.m31;
        m12 = m1.m10 * m2.m02 + m1.m11 * m2.m12 + m1.m12 * m2.m22 + m1.m13 * m2.m32;
        m13 = m1.m10 * m2.m03 + m1.m11 * m2.m13 + m1.m12 * m2.m23 + m1.m13 * m2.m33;

        // row 2
        m20 = m1.m20 * m2.m00 + m1.m21 * m2.m10 + m1.m22 * m2.m20 + m1.m23 * m2.m30;
        m21 = m1.m20 * m2.m01 + m1.m21 * m2.m11 + m1.m22 * m2.m21 + m1.m23 * m2.m31;
        m22 = m1.m20 * m2.m02 + m1.m21 * m2.m12 + m1.m22 * m2.m22 + m1.m23 * m2.m32;
        m23 = m1.m20 * m2.m03 + m1.m21 * m2.m13 + m1.m22 * m2.m23 + m1.m23 * m2.m33;

        // row 3
        m30 = m1.m30 * m2.m00 + m1.m31 * m2.m10 + m1.m32 * m2.m20 + m1.m33 * m2.m30;
        m31 = m1.m30 * m2.m01 + m1.m31 * m2.m11 + m1.m32 * m2.m21 + m1.m33 * m2.m31;
        m32 = m1.m30 * m2.m02 + m1.m31 * m2.m12 + m1.m32 * m2.m22 + m1.m33 * m2.m32;
        m33 = m1.m30 * m2.m03 + m1.m31 * m2.m13 + m1.m32 * m2.m23 + m1.m33 * m2.m33;

    }

    /**
     * Set Matrix to identity
     */
    public void setIdentity() {
        // Set Identity
        m00 = 1.0f;
        m01 = 0.0f;
        m02 = 0.0f;
        m03 = 0.0f;

        m10 = 0.0f;
        m11 = 1.0f;
        m12 = 0.0f;
        m13 = 0.0f;

        m20 = 0.0f;
        m21 = 0.0f;
        m22 = 1.0f;
        m23 = 0.0f;

        m30 = 0.0f;
        m31 = 0.0f;
        m32 = 0.0f;
        m33 = 1.0f;
    }

    /**
     * Determines whether two matrices are almost equal, comparing each
     * element with the default tolerance.
     * 
     * @param w
     * @return true if all elements of the two matrices are within the default
     *         tolerance. Otherwise, return false.
     */
    public boolean isEqualTo(Matrix4 w) {

        // Elements are compared row by row using the default tolerance of Tolerance.isEqual. The
        // first mismatch returns false.
        if (!Tolerance.isEqual(m00, w.m00)) {
            return false;
        }
        if (!Tolerance.isEqual(m01, w.m01)) {
            return false;
        }
        if (!Tolerance.isEqual(m02, w.m02)) {
            return false;
        }
        if (!Tolerance.isEqual(m03, w.m03)) {
            return false;
        }

        if (!Tolerance.isEqual(m10, w.m10)) {
            return false;
        }
        if (!Tolerance.isEqual(m11, w.m11)) {
            return false;
        }
        if (!Tolerance.isEqual(m12, w.m12)) {
            return false;
        }
        if (!Tolerance.isEqual(m13, w.m13)) {
            return false;
        }

        if (!Tolerance.isEqual(m20, w.m20)) {
            return false;
        }
        if (!Tolerance.isEqual(m21, w.m21)) {
            return false;
        }
        if (!Tolerance.isEqual(m22, w.m22)) {
            return false;
        }
        if (!Tolerance.isEqual(m23, w.m23)) {
            return false;
        }

        if (!Tolerance.isEqual(m30, w.m30)) {
            return false;
        }
        if (!Tolerance.isEqual(m31, w.m31)) {
            return false;
        }
        if (!Tolerance.isEqual(m32, w.m32)) {
            return false;
        }
        if (!Tolerance.isEqual(m33, w.m33)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        int dimension = 4;
        DenseMatrix dm = new DenseMatrix(dimension, dimension);
        // copyToArray fills dm.data row-major, so the loops below print one matrix row per line.
        this.copyToArray(dm.data);

        StringBuffer sb = new StringBuffer();
        // The formatter writes into sb, so its output interleaves in order with the direct
        // appends.
        Formatter frm = new Formatter(sb);

        sb.append("\n");
        for (int row = 0; row < dimension; row++) {
            for (int column = 0; column < dimension; column++) {
                sb.append("|");
                // Exact zeros print without decimals. Other values print signed with 15 decimals
                // in a 20-wide field, so 1.5 prints as two spaces followed by +1.500000000000000.
                if (dm.data[row][column] == 0) {
                    frm.format("%20.0f\t", dm.data[row][column]);
                } else {
                    frm.format("%+20.15f\t", dm.data[row][column]);
                }

            }
            sb.append("|");
            sb.append("\n");
        }
        sb.append("\n");

        return sb.toString();
    }
}
