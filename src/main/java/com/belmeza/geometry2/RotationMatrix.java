package com.belmeza.geometry2;

/**
 * A 3x3 rotation matrix.
 */
public class RotationMatrix extends Matrix3
{
    /**
     * Constructor for Matrix.
     *
     * @param matrix the elements of the Matrix.
     */
    public RotationMatrix(double[][] matrix)
    {
        super(matrix);
    }

    /**
     * Default constructor.
     */
    public RotationMatrix()
    {
        super();
        m00 = 1;
        m11 = 1;
        m22 = 1;
    }

    /**
     * Copy constructor.
     *
     * @param r RotationMatrix to copy.
     */
    public RotationMatrix(RotationMatrix r)
    {
        m00 = r.m00;
        m01 = r.m01;
        m02 = r.m02;
        m10 = r.m10;
        m11 = r.m11;
        m12 = r.m12;
        m20 = r.m20;
        m21 = r.m21;
        m22 = r.m22;
    }

    /**
     * Convert an axis angle rotation to a RotationMatrix.
     *
     * @param h Rotation to convert an axis angle rotation to a RotationMatrix.
     */
    public RotationMatrix(HomogeneousVector h)
    {
        // calculate and cache the trigonometric terms
        final double c = 1.0 - Math.cos(h.w);
        final double s = Math.sin(h.w);
        // Rodrigues form with c = 1 - cos(w), which expects a unit axis and w in radians. For the
        // z axis and w = PI/2, c = 1 and s = 1, giving m00 = 0, m01 = -1, m10 = 1, m22 = 1.
        m00 = (1.0 + c * (h.x * h.x - 1.0));
        m11 = (1.0 + c * (h.y * h.y - 1.0));
        m22 = (1.0 + c * (h.z * h.z - 1.0));
        // work on the off axis terms
        m01 = (h.x * h.y * c - h.z * s);
        m02 = (h.x * h.z * c + h.y * s);
        m10 = (h.x * h.y * c + h.z * s);
        m12 = (h.y * h.z * c - h.x * s);
        m20 = (h.x * h.z * c - h.y * s);
        m21 = (h.y * h.z * c + h.x * s);
    }

    /**
     * If the RotationMatrix is the identity Matrix then the rotation vector is
     * set to 1,0,0,0. Else the axis and angle are derived from the matrix
     * elements.
     *
     * @param h the vector to acquire the Rotation values.
     */
    public void toAxisAngle(HomogeneousVector h)
    {
        // A symmetric matrix means the angle is 0 or PI, where the sin-based extraction below has
        // nothing to read.
        if (MathUtil.approxEquals(m01, m10) &&
            MathUtil.approxEquals(m02, m20) &&
            MathUtil.approxEquals(m12, m21))
        {
            if (MathUtil.approxEquals(m00, 1) &&
                MathUtil.approxEquals(m11, 1) &&
                MathUtil.approxEquals(m22, 1))
            {
                // At angle 0 any axis is valid, so a fixed x axis is returned.
                h.w = 0;
                h.x = 1;
                h.y = 0;
                h.z = 0;

                return;
            }

            h.w = Math.PI;
            // At angle PI, m00 = 2x*x - 1, so the square root gives only the magnitude of each
            // axis component.
            h.x = Math.sqrt((m00 + 1) / 2);
            h.y = Math.sqrt((m11 + 1) / 2);
            h.z = Math.sqrt((m22 + 1) / 2);

            final boolean xSignificant = MathUtil.isSignificant(h.x);
            final boolean ySignificant = MathUtil.isSignificant(h.y);
            final boolean zSignificant = MathUtil.isSignificant(h.z);

            // At angle PI, m01 = 2xy, m02 = 2xz and m12 = 2yz, so their signs decide which
            // components are negated.
            final boolean m01Pos = (m01 > 0);
            final boolean m02Pos = (m02 > 0);
            final boolean m12Pos = (m12 > 0);

            if (xSignificant && !ySignificant && !zSignificant)
            {
                if (!m12Pos)
                {
                    h.y = -h.y;
                }
            }
            else if (!xSignificant && ySignificant && !zSignificant)
            {
                if (!m02Pos)
                {
                    h.x = -h.x;
                }
            }
            else if (!xSignificant && !ySignificant && zSignificant)
            {
                if (!m01Pos)
                {
                    h.x = -h.x;
                }
            }
            else
            {
                if (!xSignificant && !ySignificant && !zSignificant)
                {
                    if (!m01Pos && !m02Pos && !m12Pos)
                    {
                        h.y = -h.y;
                        h.z = -h.z;
                    }
                    else if (m01Pos)
                    {
                        h.z = -h.z;
                    }
                    else if (m02Pos)
                    {
                        h.y = -h.y;
                    }
                    else if (m12Pos)
                    {
                        h.x = -h.x;
                    }
                }
            }

            return;
        }

        // The antisymmetric part equals the axis times 2*sin(w), so normalising removes the scale.
        h.x = m21 - m12;
        h.y = m02 - m20;
        h.z = m10 - m01;

        final double m = Math.sqrt(h.x * h.x + h.y * h.y + h.z * h.z);
        h.x /= m;
        h.y /= m;
        h.z /= m;

        // The trace is 1 + 2*cos(w), so the angle lies in [0, PI].
        h.w = Math.acos(((m00 + m11 + m22) - 1) / 2);
    }

    /**
     * Invert the orientation of the rotation matrix.
     */
    @Override
    public void invert()
    {
        // For a rotation the transpose is the inverse, so only off-diagonal pairs swap.
        double temp;
        temp = m01;
        m01 = m10;
        m10 = temp;
        temp = m02;
        m02 = m20;
        m20 = temp;
        temp = m12;
        m12 = m21;
        m21 = temp;
    }

    /**
     * Transform the Point by applying the RotationMatrix.
     *
     * @param p the Point.
     */
    public void transformPoint(Vector3 p)
    {
        // The components are cached because p is overwritten in place.
        final double x = p.x;
        final double y = p.y;
        final double z = p.z;
        p.x = m00 * x + m01 * y + m02 * z;
        p.y = m10 * x + m11 * y + m12 * z;
        p.z = m20 * x + m21 * y + m22 * z;
    }

    /**
     * Convert the Matrix to a string.
     *
     * @return a String representation of the Rotation Matrix.
     */
    @Override
    public String toString()
    {
        // The identity prints as "[[1.0 0.0 0.0][0.0 1.0 0.0][0.0 0.0 1.0]]".
        final StringBuffer sb = new StringBuffer();
        sb.append("[[");
        sb.append(m00);
        sb.append(" ");
        sb.append(m01);
        sb.append(" ");
        sb.append(m02);
        sb.append("]");
        sb.append("[");
        sb.append(m10);
        sb.append(" ");
        sb.append(m11);
        sb.append(" ");
        sb.append(m12);
        sb.append("]");
        sb.append("[");
        sb.append(m20);
        sb.append(" ");
        sb.append(m21);
        sb.append(" ");
        sb.append(m22);
        sb.append("]]");

        return sb.toString();
    }

}
