package com.belmeza.geometry2;

/**
 * A plane in 3D space.
 */
public class Plane
    extends Vector4 implements Comparable
{

    /**
     * Default constructor.
     */
    public Plane()
    {
        super();
        // Only z is set here; the other components keep what the Vector4 constructor gives them.
        z = 1.0;
    }

    /**
     * Copy constructor.
     */
    public Plane(Plane plane)
    {
        super();
        this.x = plane.x;
        this.y = plane.y;
        this.z = plane.z;
        this.w = plane.w;
    }

    /**
     * Constructor
     *
     * @param a first element of normal vector
     * @param b second element of normal vector
     * @param c third element of normal vector
     * @param d perpendicular distance from plane to origin (normal direction).
     */
    public Plane(double a, double b, double c, double d)
    {
        super();
        // The normal is scaled to unit length, e.g. (0, 0, 2, 4) gives normal (0, 0, 1) and w = 2,
        // the plane z = -2. An all-zero normal yields NaN or infinite components.
        final double mag = Math.sqrt(a * a + b * b + c * c);
        x = a / mag;
        y = b / mag;
        z = c / mag;
        w = d / mag;
    }

    /**
     * Constructor
     *
     * @param n unit length normal vector
     * @param p point on the plane
     */
    public Plane(Vector3 n, Vector3 p){
        super();
        x = n.x;
        y = n.y;
        z = n.z;
        // The normal is taken as given, so w = -n . p makes p lie on the plane, with
        // signedDistance(p) == 0.
        w = -((p.x*n.x)+(p.y*n.y)+(p.z*n.z));
    }

    /**
     * Constructor for plane defined by 3 points.
     *
     * @param a point
     * @param b point
     * @param c point
     */
    public Plane(Vector3 a, Vector3 b, Vector3 c)
    {
        super();
        setFromPoints(a, b, c);
    }

    /**
     * Copys the normal of the Plane to a vector.
     *
     * @param v the target vector
     */
    public void copyNormalTo(Vector3 v)
    {
        v.x = x;
        v.y = y;
        v.z = z;
    }

    /**
     * Finds the signed distance from the point to the Plane.
     *
     * @param p the point to test
     *
     * @return the signed distance to the Plane
     */
    public double signedDistance(Vector3 p)
    {
        // A true distance only for a unit normal; otherwise it is scaled by the normal's length.
        return (((x * p.x) + (y * p.y) + (z * p.z)) + w);
    }

    /**
     * Returns true if the Planes are parallel
     *
     * @param p the Plane
     *
     * @return true if the Planes are parallel, false otherwise
     */
    public boolean isParallelTo(Plane p)
    {
        // Only same-facing normals count. Opposite normals give a dot product of -1 and return
        // false.
        double dotproduct = (x * p.x) + (y * p.y) + (z * p.z);

        // is p1 parallel to p2
        if (MathUtil.approxEquals(dotproduct, 1.0))
        {
            return true;
        }

        return false;
    }

    /**
     * Returns true if the Planes are coincident
     *
     * @param p the Plane
     * @param epsilon the allowed difference of the distances to the origin
     *
     * @return true if the Planes are coincident, false otherwise
     */
    public boolean isCoincident(Plane p, double epsilon)
    {
        if (this.isParallelTo(p))
        {
            // are they at the same distance from the origin
            if (Math.abs(w - p.w) < epsilon)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Transform the Plane in place by the supplied Transform2 matrix
     *
     * @param mx the Transform2 Matrix
     */
    public void transform(Transform2 mx)
    {
        // The old components are kept because x and y are overwritten before z is computed.
        final double x1 = x;
        final double y1 = y;
        final double z1 = z;
        x = mx.m00 * x1 + mx.m01 * y1 + mx.m02 * z1;
        y = mx.m10 * x1 + mx.m11 * y1 + mx.m12 * z1;
        z = mx.m20 * x1 + mx.m21 * y1 + mx.m22 * z1;
        // Rotating the normal by the 3x3 part and shifting w by the new normal dotted with the
        // translation keeps points on the plane under a rotation plus translation.
        w -= (x * mx.m03 + y * mx.m13 + z * mx.m23);
    }

    /**
     * Sets the Plane by transforming p by frame mx.
     *
     * @param mx the transform to apply
     * @param p the Plane to transform
     */
    public void setTransformedFrom(Transform2 mx, Plane p)
    {
        x = mx.m00 * p.x + mx.m01 * p.y + mx.m02 * p.z;
        y = mx.m10 * p.x + mx.m11 * p.y + mx.m12 * p.z;
        z = mx.m20 * p.x + mx.m21 * p.y + mx.m22 * p.z;
        w = p.w - (x * mx.m03 + y * mx.m13 + z * mx.m23);
    }

    /**
     * Set the Plane as defined by the 3 points.
     *
     * @param a the first point on the plane
     * @param b the second point on the plane
     * @param c the third point on the plane
     */
    public void setFromPoints(Vector3 a, Vector3 b, Vector3 c)
    {
        //get the normal and add magnitude
        final Vector3 t = new Vector3(b);
        t.subtract(a);
        // Normalizing both edges first makes mag the sine of the angle between them, so the
        // degeneracy test does not depend on how far apart the points are.
        t.normalize();

        final Vector3 s = new Vector3(c);
        s.subtract(a);
        s.normalize();

        x = (t.y * s.z) - (s.y * t.z);
        y = (t.z * s.x) - (s.z * t.x);
        z = (t.x * s.y) - (s.x * t.y);

        final double mag = Math.sqrt((x * x) + (y * y) + (z * z));

        if (!MathUtil.approxEquals(mag, 0.0))
        {
            x /= mag;
            y /= mag;
            z /= mag;

            // dot in the original point and get 'd'
            w = -((a.x * x) + (a.y * y) + (a.z * z));
        }
        else
        {
            // Collinear or near-collinear points leave a NaN plane rather than an arbitrary
            // normal.
            x = y = z = w = Double.NaN;
        }
    }

    /**
     * Compare 2 Planes by first testing if the Planes are coincident within a
     * small tolerance. If so they are considered to be equal. If not, then their
     * normals and distances to origin are compared.
     *
     * @param plane the Plane to compare to this Plane
     *
     * @return -1,0 or 1 if this plane is less than, the same or greater than
     *         the other plane
     */
    public int compareValues(Plane plane)
    {
        // first check for coincidence
        if (isCoincident(plane, 0.000152587890625))
        {
            // coincident so return 0
            return 0;
        }
        else
        {
            // not coincident so compare the normal vectors
            double d = Math.round(x * 100000);
            double pd = Math.round(plane.x * 100000);

            if (d < pd)
            {
                return -1;
            }
            else if (d > pd)
            {
                return 1;
            }
            else if (d == pd)
            {
                d = Math.round(y * 100000);
                pd = Math.round(plane.y * 100000);

                if (d < pd)
                {
                    return -1;
                }
                else if (d > pd)
                {
                    return 1;
                }
                else if (d == pd)
                {
                    d = Math.round(z * 100000);
                    pd = Math.round(plane.z * 100000);

                    if (d < pd)
                    {
                        return -1;
                    }
                    else if (d > pd)
                    {
                        return 1;
                    }
                    else if (d == pd)
                    {
                        d = Math.round(w * 100000);
                        pd = Math.round(plane.w * 100000);

                        if (d < pd)
                        {
                            return -1;
                        }
                        else if (d > pd)
                        {
                            return 1;
                        }
                        else if (d == pd)
                        {
                            // normals and distance to origin are the same
                            return 0;
                        }
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Sort Planes by normal and distance to origin.
     *
     * @param plane the Object (Plane) to compare to this Plane
     *
     * @return -1,0 or 1 if this plane is less than, the same or greater than
     *         the other plane
     */
    @Override
    public int compareTo(Object plane)
    {
        // A non-Plane argument throws ClassCastException.
        return (compareValues((Plane) plane));
    }

}
