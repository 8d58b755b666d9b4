package com.belmeza.linalg;

import com.belmeza.geometry2.Transform2;

/**
 * A vector in R^3.
 * 
 * @see Matrix
 */
public class Vector3 implements Comparable {

  /** the x coordinate of the vector */
  public double x;

  /** the y coordinate of the vector */
  public double y;

  /** the z coordinate of the vector */
  public double z;

  public Vector3() {
  };

    /**
     * Reads the first three elements. The array must hold at least three, and any further elements
     * are ignored.
     */
    public Vector3(double[] p) {
        this.x = p[0];
        this.y = p[1];
        this.z = p[2];
    }

  public Vector3(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public Vector3(final Vector3 p) {
    this.x = p.x;
    this.y = p.y;
    this.z = p.z;
  }

  /**
   * @return length of this vector
   */
  public double length() {
    double sls = this.lengthSquared();
    return Math.sqrt(sls);
  }

  /**
   * @return length of this vector squared
   */
  public double lengthSquared() {
    return x * x + y * y + z * z;
  }

  /**
   * Treats this vector as a column and m[row][col] as a row-major 3 x 3 matrix. Results go to
   * temporaries so every row reads the old x, y and z.
   */
  public void applyMatrix3(double[][] m) {
    double dx = m[0][0] * x + m[0][1] * y + m[0][2] * z;
    double dy = m[1][0] * x + m[1][1] * y + m[1][2] * z;
    double dz = m[2][0] * x + m[2][1] * y + m[2][2] * z;

    this.x = dx;
    this.y = dy;
    this.z = dz;

  }

  public void scale(double factor) {
    this.x *= factor;
    this.y *= factor;
    this.z *= factor;

  }

  /**
   * Returns the length from before scaling. A length within the default tolerance of zero leaves
   * the vector unchanged. For example, (3, 4, 0) becomes (0.6, 0.8, 0) and returns 5.
   */
  public double normalize() {
    double len = Math.sqrt(x * x + y * y + z * z);
    if (!Tolerance.isEqual(len, 0.0)) {
      x /= len;
      y /= len;
      z /= len;
    }

    return len;
  }

  public void setZero() {
    x = y = z = 0.0f;
  }

  public void add(final Vector3 p) {
    x += p.x;
    y += p.y;
    z += p.z;
  }

  public void setSum(final Vector3 p1, final Vector3 p2) {
    x = p1.x + p2.x;
    y = p1.y + p2.y;
    z = p1.z + p2.z;
  }

  public void subtract(final Vector3 p) {
    x -= p.x;
    y -= p.y;
    z -= p.z;
  }

  public void setDifference(final Vector3 p1, final Vector3 p2) {
    x = p1.x - p2.x;
    y = p1.y - p2.y;
    z = p1.z - p2.z;
  }

  /**
   * Sets this vector to this x p. Operand order matters, since p x this has the opposite sign.
   * Temporaries keep the old components available for all three terms.
   */
  public void cross(final Vector3 p) {
    double crossX = this.y * p.z - this.z * p.y;
    double crossY = this.z * p.x - this.x * p.z;
    double crossZ = this.x * p.y - this.y * p.x;

    this.x = crossX;
    this.y = crossY;
    this.z = crossZ;
  }

  /**
   * @param p
   * @return dot product
   */
  public double dot(final Vector3 p) {
    return this.x * p.x + this.y * p.y + this.z * p.z;
  }

  /**
   * Determines whether the point w lies within the given tolerance of this
   * point in all axes
   * 
   * @param w
   * @param tolerance
   * @return true if the point fits into the given tolerance, otherwise
   *         false.
   */
  public boolean isEqualWithin(final Vector3 w, double tolerance) {
    return (Tolerance.isEqual(this.x, w.x, tolerance)) && (Tolerance.isEqual(this.y, w.y, tolerance))
        && (Tolerance.isEqual(this.z, w.z, tolerance));
  }

  /**
   * Determines whether two points are almost equal, using the default
   * tolerance in all axes.
   * 
   * @param p
   * @return true if the two points are within the default tolerance.
   *         Otherwise, return false.
   */
  public boolean isAlmostEqual(final Vector3 p) {
    return (Tolerance.isEqual(this.x, p.x)) && (Tolerance.isEqual(this.y, p.y)) && (Tolerance.isEqual(this.z, p.z));
  }

  @Override
  public boolean equals(Object obj) {
    // Equality uses the default tolerance, so it is not transitive: a equal to b and b equal to c
    // does not make a equal to c.
    if (obj instanceof Vector3) {
      Vector3 p = (Vector3) obj;
      return isAlmostEqual(p);
    }
    return false;
  }

  /**
   * Every vector shares one bucket in a hash-based collection.
   */
  @Override
  public int hashCode() {
    // equal points may differ within the tolerance in every coordinate, so none goes into the hash
    return 5;
  }

  public void copyFrom(final Vector3 p) {
    this.x = p.x;
    this.y = p.y;
    this.z = p.z;
  }

  public void set(double dx, double dy, double dz) {
    this.x = dx;
    this.y = dy;
    this.z = dz;
  }

  /**
   * Create a formatted string representing this point for debugging purposes
   */
  @Override
  public String toString() {
    return String.format("[%f %f %f]", x, y, z);
  }

  /**
   * Uses rows 0 to 2 of m, with the fourth column as translation. No fourth row or divide is
   * applied. Copies of the old coordinates let this run in place.
   */
  public void transformPoint(final Transform2 m) {
    double dx, dy, dz;
    dx = x;
    dy = y;
    dz = z;

    this.x = m.m00 * dx + m.m01 * dy + m.m02 * dz + m.m03;
    this.y = m.m10 * dx + m.m11 * dy + m.m12 * dz + m.m13;
    this.z = m.m20 * dx + m.m21 * dy + m.m22 * dz + m.m23;

  }

  /**
   * Reads p while writing this, so p must not be this object. Use transformPoint for the in-place
   * case.
   */
  public void setTransformedPoint(final Transform2 m, final Vector3 p) {
    x = m.m00 * p.x + m.m01 * p.y + m.m02 * p.z + m.m03;
    y = m.m10 * p.x + m.m11 * p.y + m.m12 * p.z + m.m13;
    z = m.m20 * p.x + m.m21 * p.y + m.m22 * p.z + m.m23;
  }

  /**
   * Works like setTransformedPoint but without the translation column, so directions are not
   * shifted. p must not be this object.
   */
  public void setTransformedVector(Transform2 m, Vector3 p) {
    this.x = m.m00 * p.x + m.m01 * p.y + m.m02 * p.z;
    this.y = m.m10 * p.x + m.m11 * p.y + m.m12 * p.z;
    this.z = m.m20 * p.x + m.m21 * p.y + m.m22 * p.z;
  }

  public void transformVector(Transform2 m) {
    double dx, dy, dz;
    dx = x;
    dy = y;
    dz = z;

    this.x = m.m00 * dx + m.m01 * dy + m.m02 * dz;
    this.y = m.m10 * dx + m.m11 * dy + m.m12 * dz;
    this.z = m.m20 * dx + m.m21 * dy + m.m22 * dz;
  }

  /**
   * Compares two points coordinate by coordinate after rounding; points
   * within a small tolerance compare as equal
   */
  public int compareCoords(final Vector3 w) {
    // Points within EPSILON compare as equal here, even if their rounded coordinates differ.
    if (this.isEqualWithin(w, Tolerance.EPSILON)) {
      return 0;
    }
    // Coordinates compare at five decimal places, x first, then y, then z. For example, 1.234564
    // and 1.234566 round to 123456 and 123457.
    double a = Math.round(this.x * 100000.0);
    double b = Math.round(w.x * 100000.0);
    if (a < b) {
      return -1;
    } else if (a > b) {
      return 1;
    } else {
      a = Math.round(this.y * 100000.0);
      b = Math.round(w.y * 100000.0);
      if (a < b) {
        return -1;
      } else if (a > b) {
        return 1;
      } else {
        a = Math.round(this.z * 100000.0);
        b = Math.round(w.z * 100000.0);
        if (a < b) {
          return -1;
        } else if (a > b) {
          return 1;
        } else {
          return 0;
        }
      }
    }
  }

  @Override
  public int compareTo(Object o) {
    // Any argument that is not a Vector3 throws ClassCastException.
    return this.compareCoords((Vector3) o);
  }

}
