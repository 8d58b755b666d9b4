/*
 * A mutable single-precision 3D vector whose methods change its own fields in place, either from
 * scalars or from other points (sum, difference, cross product, scaled copy). It converts to and
 * from the geometry Vector3 by casting each component, and toPoint can fill a caller's Vector3
 * instead of allocating one.
 */
package com.belmeza.matrix;

import com.belmeza.geometry2.MathUtil;
import com.belmeza.geometry2.Vector3;

public class Point3 {
    public float x, y, z;

    public Point3() {
    }

    public Point3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Point3(Vector3 point) {
        this.x = (float)point.x;
        this.y = (float)point.y;
        this.z = (float)point.z;
    }

    public float length() {
        return (float)Math.sqrt(x * x + y * y + z * z);
    }

    public float lengthSquared() {
        return x * x + y * y + z * z;
    }

    public void scale(float s) {
        x *= s;
        y *= s;
        z *= s;
    }

    /**
     * Returns this so the call can be chained.
     */
    public Point3 setScaled(Point3 pt, float s) {
        x = pt.x * s;
        y = pt.y * s;
        z = pt.z * s;
        return this;
    }

    /**
     * A length of about zero leaves the components untouched, so a zero vector stays zero instead
     * of turning into NaN.
     */
    public void normalize() {
        double length = Math.sqrt(x * x + y * y + z * z);
        if (!MathUtil.approxEquals(length, 0)) {
            x /= length;
            y /= length;
            z /= length;
        }
    }

    public void add(Point3 pt) {
        x += pt.x;
        y += pt.y;
        z += pt.z;
    }

    public void setSum(Point3 a, Point3 b) {
        x = a.x + b.x;
        y = a.y + b.y;
        z = a.z + b.z;
    }

    public void setDifference(Point3 a, Point3 b) {
        x = a.x - b.x;
        y = a.y - b.y;
        z = a.z - b.z;
    }

    public void setCross(Point3 a, Point3 b) {
        x = a.y * b.z - a.z * b.y;
        y = a.z * b.x - a.x * b.z;
        z = a.x * b.y - a.y * b.x;
    }

    public void copyFrom(Point3 src) {
        this.x = src.x;
        this.y = src.y;
        this.z = src.z;
    }

    public void setFrom(Vector3 src) {
        this.x = (float)src.x;
        this.y = (float)src.y;
        this.z = (float)src.z;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The sine is negated because the bracketed terms below are v x n, and -sin * (v x n) equals
     * sin * (n x v). The old components are saved first so each line uses unrotated values. n is
     * not normalized here, so the cross term scales with its length. Example: v = (1,0,0), n =
     * (0,0,1), angle = pi/2 gives cos 0, sin -1 and the result (0,1,0).
     */
    public void rotate(Point3 n, float angle) {
        // rotation about axis n by angle:
        // rotated = cos(angle) * v + sin(angle) * (n x v)
        // the (n . v) term of Rodrigues' formula is left out,
        // so the result is exact for v perpendicular to n
        double cos = Math.cos(angle), sin = -Math.sin(angle);
        double ox = x, oy = y, oz = z;
        x = (float)(ox * cos + (oy * n.z - oz * n.y) * sin);
        y = (float)(oy * cos + (oz * n.x - ox * n.z) * sin);
        z = (float)(oz * cos + (ox * n.y - oy * n.x) * sin);
    }

    /**
     * String.format uses the default locale, so the decimal separator can be a comma; the
     * semicolons keep the components apart.
     */
    public String toString() {
        return String.format("(%.6f; %.6f; %.6f)", x, y, z);
    }

    public Vector3 toPoint(Vector3 point) {
        // Passing null allocates a new Vector3; otherwise the given one is filled and returned.
        if (point == null) {
            return new Vector3(x, y, z);
        } else {
            point.x = x;
            point.y = y;
            point.z = z;
            return point;
        }
    }
}
