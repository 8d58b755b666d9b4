/*
 * Stores a dense matrix as data[row][col] and computes its singular value decomposition. decompose
 * copies or transposes the matrix so that it is at least as tall as it is wide. It then reduces
 * the matrix to bidiagonal form with Householder reflections and builds U and V from the stored
 * reflection vectors. Next it applies shifted QR sweeps of Givens rotations until the
 * superdiagonal vanishes or 500 sweeps pass. When a diagonal entry becomes exactly zero, it
 * rotates that row clear and calls decompose recursively on the block above it; at the end the
 * singular values are made non-negative and optionally sorted, with matching column swaps in U and
 * V.
 */
package com.belmeza.geometry2;

/**
 * Basic matrix container.
 */
public class DenseMatrix
{
    /**
     * The constructor sizes this array rows by cols, and it is indexed row first.
     */
    public double[][] data;

    /**
     * Methods loop up to rows and cols rather than the array lengths, so both must still match the
     * dimensions of data if either is reassigned.
     */
    public int rows;

    public int cols;

    /**
     * Constructor for DenseMatrix.
     */
    public DenseMatrix(int rows, int cols)
    {
        // Java zero-fills the new array, so a new matrix starts as all zeros; a negative size
        // throws NegativeArraySizeException.
        data = new double[rows][cols];
        this.rows = rows;
        this.cols = cols;
    }

    /**
     * Computes the Singular Value Decomposition (SVD) of this matrix using
     * Householder bidiagonalization followed by implicit-shift QR iterations,
     * so that this = U * S * V'.
     *
     * @param u receives the left singular vectors
     * @param sigma receives the singular values on its diagonal
     * @param v receives the right singular vectors
     * @param sortDescending whether the singular values are sorted in descending
     * order, with U and V adjusted accordingly
     */
    public void decompose(double[][] u, double[][] sigma, double[][] v,
                          boolean sortDescending)
    {
        // working copy of the matrix and the target U and V arrays
        int m;
        int n;
        double[][] b;
        double[][] u1;
        double[][] v1;

        // if the matrix A is wider than tall, work on its transpose
        // and switch U and V as the returned matrices
        if (cols > rows)
        {
            // After this branch m >= n holds. u1 must be at least m by m and v1 at least n by n,
            // so for a transposed input the caller's v array receives the m by m factor.
            m = cols;
            n = rows;
            b = new double[m][n];
            transposeTo(b);
            u1 = v;
            v1 = u;
        }
        else
        {
            m = rows;
            n = cols;
            b = new double[m][n];
            copyTo(b);
            u1 = u;
            v1 = v;
        }

        final double[] S = new double[n];

        // S holds the diagonal and e holds the n - 1 superdiagonal entries of the bidiagonal
        // matrix; a zero dimension makes n - 1 negative and this allocation throws.
        final double[] e = new double[n - 1];
        // Column k keeps the column-reflection vector in rows k..m-1, and row k keeps the
        // row-reflection vector in columns k+1..n-1. The two never overlap, so one array holds
        // both.
        final double[][] work = new double[m][n];
        // beta and alpha stay 0 for any reflection that is skipped, so the later accumulation
        // steps for that index leave U or V unchanged.
        final double[] beta = new double[n];
        final double[] alpha = new double[m];

        // bidiagonalize using Householder reflections
        for (int k = 0, l = 1; k < n; k++, l++)
        {
            // The last row needs no column reflection, because no entries remain below its
            // diagonal.
            if (k < m - 1)
            {
                // scale column k.
                double max = Math.abs(b[k][k]);

                for (int i = l; i < m; i++)
                {
                    final double absbi = Math.abs(b[i][k]);

                    if (absbi > max)
                    {
                        max = absbi;
                    }
                }

                double val = 0;

                // Dividing by the largest magnitude before squaring keeps val from overflowing or
                // underflowing. An all-zero column skips the reflection entirely.
                if (max != 0)
                {
                    for (int i = k; i < m; i++)
                    {
                        final double bval = b[i][k] / max;
                        val += bval * bval;
                        work[i][k] = bval;
                    }

                    val = Math.sqrt(val);

                    // Once work[k][k] is shifted by val with its own sign, c equals 2 over the
                    // squared length of the reflection vector. For column [3,4]: max is 4, the
                    // scaled column is [0.75,1], val is 1.25 and c = 1/(1.25*2.0) = 0.4. When the
                    // sign term is +1 the vector becomes [2,1], so t = 0.4*10 = 4 and the column
                    // becomes [-5,0].
                    final double c = 1 / (val * (val + Math.abs(work[k][k])));
                    beta[k] = c;
                    work[k][k] +=
                        MathUtil.sign(work[k][k]) * val;

                    // update B.
                    for (int j = k; j < n; j++)
                    {
                        // Each column j gets I - c*w*w' as b_j -= w*(c*(w·b_j)), so the reflection
                        // matrix is never formed.
                        double t = 0;

                        for (int i = k; i < m; i++)
                        {
                            t += work[i][k] * b[i][j];
                        }

                        t *= c;

                        for (int i = k; i < m; i++)
                        {
                            b[i][j] -= work[i][k] * t;
                        }
                    }
                }
            }

            // Row reflections zero the entries to the right of the superdiagonal, so they are
            // needed only while at least two columns remain past k.
            if (k < n - 2)
            {
                // scale row k
                double max = Math.abs(b[k][l]);

                for (int i = l + 1; i < n; i++)
                {
                    final double absbi = Math.abs(b[k][i]);

                    if (absbi > max)
                    {
                        max = absbi;
                    }
                }

                double val = 0;

                if (max != 0)
                {
                    for (int i = l; i < n; i++)
                    {
                        double bki = b[k][i];
                        double bval = bki / max;
                        val += bval * bval;
                        work[k][i] = bval;
                    }

                    val = Math.sqrt(val);

                    double c = 1 / (val * (val + Math.abs(work[k][l])));
                    alpha[k] = c;
                    work[k][l] +=  MathUtil.sign(work[k][l]) * val;

                    // update B.
                    for (int i = k; i < m; i++)
                    {
                        double t = 0;

                        for (int j = l; j < n; j++)
                        {
                            t += b[i][j] * work[k][j];
                        }

                        t *= c;

                        for (int j = l; j < n; j++)
                        {
                            b[i][j] -= t * work[k][j];
                        }
                    }
                }
            }

            // After both reflections, row k has nonzeros only at S[k] and e[k].
            S[k] = b[k][k];

            if (k < n - 1)
            {
                e[k] = b[k][l];
            }
        }

        // set the U matrix to identity
        for (int i = 0; i < m; i++)
        {
            // Every entry of u1 is written here, so the arrays passed in need not be cleared
            // first.
            for (int j = 0; j < i; j++)
            {
                u1[i][j] = 0;
                u1[j][i] = 0;
            }

            u1[i][i] = 1;
        }

        // set the V matrix to identity
        for (int i = 0; i < n; i++)
        {
            for (int j = 0; j < i; j++)
            {
                v1[i][j] = 0;
                v1[j][i] = 0;
            }

            v1[i][i] = 1;
        }

        // accumulate the column reflections into U
        for (int i = n - 1; i >= 0; i--)
        {
            // Reflections are applied from last to first. Columns left of i are still unit vectors
            // with zeros in rows i and below, so only columns i onward change.
            for (int j = i; j < m; j++)
            {
                double t = 0;

                for (int p = i; p < m; p++)
                {
                    t += u1[p][j] * work[p][i];
                }

                t *= beta[i];

                for (int p = i; p < m; p++)
                {
                    u1[p][j] -= t * work[p][i];
                }
            }
        }

        // accumulate the row reflections into V
        for (int i = n - 3; i >= 0; i--)
        {
            // Row reflections exist only for indices up to n - 3, so this loop starts there; each
            // one acts on rows and columns i+1 onward of V.
            for (int j = i + 1; j < n; j++)
            {
                double t = 0;

                for (int q = i + 1; q < n; q++)
                {
                    t += v1[q][j] * work[i][q];
                }

                t *= alpha[i];

                for (int q = i + 1; q < n; q++)
                {
                    v1[q][j] -= work[i][q] * t;
                }
            }
        }

        // diagonalize the bidiagonal matrix with implicit-shift QR
        // iterations, giving the singular values
        int r = 0;
        // Caps the sweeps at 500; the loop also ends once r reaches n.
        final int pmax = 500;
        int count = 0;

        // 2^-52 is the spacing of doubles near 1. A superdiagonal entry this small next to its
        // diagonal neighbours is set to exactly 0, so the tests below can compare with zero.
        final double eps = Math.pow(2, -52);

        while (r != n && count < pmax)
        {
            count++;

            for (int i = 0; i < n - 1; i++)
            {
                if (Math.abs(e[i]) <= eps
                    * (Math.abs(S[i]) + Math.abs(S[i + 1])))
                {
                    e[i] = 0;
                }
            }

            int q;
            int p = 0;

            // find the largest r such that the last r rows are diagonal
            for (r = 0, q = n - 2; q >= 0; q--)
            {
                // For n = 4 and e = [x,0,0]: e[2] and e[1] each raise r, giving r = 2. The loop
                // then breaks at q = 0, leaving the active block as rows 0..1.
                if (e[q] != 0)
                {
                    break;
                }

                r++;
            }

            // When every e entry is zero, r reaches n - 1 and is raised to n, which ends the while
            // loop.
            if (r == n - 1)
            {
                r++;
            }
            else
            {
                // find the smallest p such that the block from p to n-r is
                // bidiagonal
                for (p = q; p >= 0; p--)
                {
                    if (e[p] == 0)
                    {
                        break;
                    }
                }

                // Steps past the zero entry, or from -1 to 0, to the first row of the unreduced
                // block.
                p++;
            }

            // zero out columns where there is a zero diagonal entry
            final int N = n - r;
            boolean troubleZeroOnDiag = false;

            for (int i = p; i < N && !troubleZeroOnDiag; i++)
            {
                // A zero diagonal entry would stall the QR step, so the block is split at that row
                // instead.
                if ((S[i] != 0.0))
                {
                    continue;
                }

                troubleZeroOnDiag = true;

                if (i < N - 1)
                {
                    if (e[i] != 0)
                    {
                        double f = e[i];
                        e[i] = 0;

                        for (int j = i + 1; j < N; j++)
                        {
                            double c;
                            double s;
                            final double t = S[j];

                            // Dividing by the larger magnitude keeps c and s bounded. For f = 3
                            // and t = 4: s = -0.75, c = 0.8, s becomes -0.6, and S[j] = 3.2 + 1.8
                            // = 5.
                            if (Math.abs(f) > Math.abs(t))
                            {
                                c = -t / f;
                                s = 1 / Math.sqrt(1 + c * c);
                                c *= s;
                            }
                            else
                            {
                                s = -f / t;
                                c = 1 / Math.sqrt(1 + s * s);
                                s *= c;
                            }

                            S[j] = (c * t)
                                + (s * (-f));

                            // Rotates U columns i and j, matching the left rotation applied to
                            // rows i and j of the bidiagonal matrix.
                            for (int i1 = 0; i1 < m; i1++)
                            {
                                final double a = u1[i1][i];
                                final double b1 = u1[i1][j];
                                u1[i1][i] = c * a + s * b1;
                                u1[i1][j] = (-s) * a + c * b1;
                            }

                            if (j < N - 1)
                            {
                                // The rotation moves the leftover nonzero onto the next
                                // superdiagonal position of row i, and f carries it to the next j
                                // until the block ends.
                                f = (s * e[j]);
                                e[j] *= (c);
                            }
                        }
                    }
                }

                // decompose the bidiagonal block before the zero entry
                final int ns = i - p;

                if (ns != 0)
                {
                    // Rows p..i-1 together with the coupling entry e[i-1] form an ns by ns+1
                    // matrix. Because it is wider than tall, the recursive call works on its
                    // transpose.
                    final DenseMatrix sc = new DenseMatrix(ns, ns + 1);

                    for (int i1 = p; i1 < i; i1++)
                    {
                        sc.data[i1 - p][i1 - p] = S[i1];
                        sc.data[i1 - p][i1 - p + 1] = e[i1];
                    }

                    final double[][] subU = new double[ns][ns];
                    final double[][] subV = new double[ns + 1][ns + 1];
                    final double[][] subS = new double[ns][ns + 1];
                    sc.decompose(subU, subS, subV, sortDescending);

                    // U columns p..p+ns-1 are multiplied by subU. Each row is built in val first
                    // so that no entry is overwritten while it is still being read.
                    for (int i1 = 0; i1 < m; i1++)
                    {
                        final double[] val = new double[ns];

                        for (int j = 0; j < ns; j++)
                        {
                            double t = 0;

                            for (int k1 = 0; k1 < ns; k1++)
                            {
                                t += u1[i1][k1 + p] * subU[k1][j];
                            }

                            val[j] = t;
                        }

                        for (int j = 0; j < ns; j++)
                        {
                            u1[i1][j + p] = val[j];
                        }
                    }

                    // V columns p..i, ns + 1 of them, are multiplied by subV in the same way.
                    for (int i1 = 0; i1 < n; i1++)
                    {
                        final double[] val = new double[ns + 1];

                        for (int j = 0; j < ns + 1; j++)
                        {
                            double t = 0;

                            for (int k1 = 0; k1 < ns + 1; k1++)
                            {
                                t += v1[i1][k1 + p] * subV[k1][j];
                            }

                            val[j] = t;
                        }

                        for (int j = 0; j < ns + 1; j++)
                        {
                            v1[i1][j + p] = val[j];
                        }
                    }

                    // The block's singular values replace S and its superdiagonal is cleared, so
                    // the next sweep deflates it.
                    for (int i1 = p; i1 < i; i1++)
                    {
                        S[i1] = subS[i1 - p][i1 - p];
                        e[i1] = (0);
                    }
                }
            }

            // now do QR transformations between p and N-1
            if (r != n && !troubleZeroOnDiag)
            {
                // Wilkinson shift from the lower right 2 x 2 submatrix
                // of B'B; the matrix B'B itself is never calculated
                final int p1 = N - 2;
                final int p2 = N - 3;
                final int p3 = N - 1;
                // When the block has only two rows, e[p2] lies outside it and its term is dropped.
                final double s1 = S[p1] * S[p1]
                    + (p2 < p ? 0 : e[p2] * e[p2]);
                final double s2 = S[p3] * S[p3]
                    + (e[p1] * e[p1]);
                final double s3 = S[p1] * e[p1];
                final double d1 = (s1 - s2) / 2;
                // mu is the eigenvalue of [[s1,s3],[s3,s2]] nearer to s2. For s1 = 5, s2 = 1 and
                // s3 = 0, d1 = 2 and mu = 1 + 2 - 2 = 1 when sign(2) is +1.
                final double mu = s2 + d1
                    - MathUtil.sign(d1)
                        * Math.sqrt(d1 * d1 + s3 * s3);

                // y and z are the first-column entries of B'B - mu*I. They start the implicit
                // bulge chase.
                double y = (S[p]) * (S[p]) - mu;
                double z = (S[p]) * (e[p]);
                double c;
                double s;

                for (int k = p; k < N - 1; k++)
                {
                    // For y = 4 and z = 3, t = -0.75, c = 0.8 and s = -0.6. Then c*y - s*z = 5 and
                    // s*y + c*z = 0, so the rotation removes z.
                    if (Math.abs(z) > Math.abs(y))
                    {
                        final double t = -y / z;
                        s = 1 / Math.sqrt(1 + t * t);
                        c = t * s;
                    }
                    else
                    {
                        final double t = -z / y;
                        c = 1 / Math.sqrt(1 + t * t);
                        s = t * c;
                    }

                    // Right rotation on columns k and k+1, recorded in V.
                    for (int i1 = 0; i1 < n; i1++)
                    {
                        final double t = v1[i1][k];
                        final double k1 = v1[i1][k + 1];
                        v1[i1][k] = c * t - s * k1;
                        v1[i1][k + 1] = s * t + c * k1;
                    }

                    if (k != p)
                    {
                        // Writes back the superdiagonal entry whose bulge the previous left
                        // rotation created and this rotation removed.
                        e[k - 1] = c * y - s * z;
                    }

                    final double sk = S[k];
                    final double ek = e[k];
                    final double sk1 = S[k + 1];
                    S[k] = sk * c - ek * s;
                    e[k] = sk * s + ek * c;
                    S[k + 1] = c * sk1;
                    y = S[k];
                    z = -s * sk1;

                    if (Math.abs(z) > Math.abs(y))
                    {
                        final double t2 = -y / z;
                        s = 1 / Math.sqrt(1 + t2 * t2);
                        c = t2 * s;
                    }
                    else
                    {
                        final double t3 = -z / y;
                        c = 1 / Math.sqrt(1 + t3 * t3);
                        s = t3 * c;
                    }

                    final double t4 = S[k + 1];
                    final double k1 = e[k];
                    S[k] = c * y - s * z;
                    e[k] = c * k1 - s * t4;
                    S[k + 1] = s * k1 + c * t4;

                    // Left rotation on rows k and k+1, recorded in U columns.
                    for (int i1 = 0; i1 < m; i1++)
                    {
                        final double t5 = u1[i1][k];
                        final double k2 = u1[i1][k + 1];
                        u1[i1][k] = c * t5 - s * k2;
                        u1[i1][k + 1] = s * t5 + c * k2;
                    }

                    // Except at the block's last step, the new bulge becomes the y, z pair for the
                    // next right rotation.
                    if (k < N - 2)
                    {
                        final double t6 = e[k + 1];
                        e[k + 1] = c * t6;
                        y = e[k];
                        z = -s * t6;
                    }
                }
            }
        }

        // make all singular values positive
        for (int i = 0; i < n; i++)
        {
            // Negating the matching V column keeps U*S*V' unchanged while making the value
            // non-negative.
            if (S[i] < 0)
            {
                S[i] = -S[i];

                for (int j = 0; j < n; j++)
                {
                    v1[j][i] = -v1[j][i];
                }
            }
        }

        // optionally sort from high to low, adjust U and V accordingly
        for (int i = 0; i < n; i++)
        {
            double max = S[i];
            int index = i;

            // This is a selection sort; without sorting, index stays i and the values are copied
            // in their current order.
            if (sortDescending)
            {
                for (int j = i + 1; j < n; j++)
                {
                    if (S[j] > max)
                    {
                        max = S[j];
                        index = j;
                    }
                }
            }

            // Only the diagonal of sigma is written, so its other entries keep what the caller
            // stored.
            sigma[i][i] = S[index];

            if (index != i)
            {
                // swap
                S[index] = S[i];
                double t;

                // S[index] takes the displaced value so it is still considered in later passes.
                // Swapping the same columns in U and V keeps the product unchanged.
                for (int j = 0; j < n; j++)
                {
                    t = v1[j][i];
                    v1[j][i] = v1[j][index];
                    v1[j][index] = t;
                }

                for (int j = 0; j < m; j++)
                {
                    t = u1[j][i];
                    u1[j][i] = u1[j][index];
                    u1[j][index] = t;
                }
            }
        }
    }

    /**
     * Transpose this matrix to the target
     *
     * @param target the result
     */
    public void transposeTo(double[][] target)
    {
        // target must be at least cols by rows, because entry (i,j) is written to (j,i).
        for (int i = 0; i < rows; i++)
        {
            for (int j = 0; j < cols; j++)
            {
                target[j][i] = data[i][j];
            }
        }
    }

    /**
     * Copies this matrix to the target
     *
     * @param target the result
     */
    public void copyTo(double[][] target)
    {
        // target must be at least rows by cols.
        for (int i = 0; i < rows; i++)
        {
            for (int j = 0; j < cols; j++)
            {
                target[i][j] = data[i][j];
            }
        }
    }

    /**
     * Convert this matrix to a string.
     */
    @Override
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();
        sb.append("\n");

        for (int i = 0; i < rows; i++)
        {
            for (int j = 0; j < cols; j++)
            {
                sb.append("|");

                // Zeros print as a width-20 integer, and other values print with an explicit sign
                // and 15 decimals. Each value is followed by a tab, and each row ends with "|" and
                // a newline.
                if (data[i][j] == 0.0)
                {
                    sb.append(String.format("%20.0f\t",
                                            data[i][j]));
                }
                else
                {
                    sb.append(String.format("%+20.15f\t",
                                            data[i][j]));
                }

            }

            sb.append("|\n");
        }

        sb.append("\n");

        return sb.toString();
    }
}
