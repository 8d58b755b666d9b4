package com.belmeza.geometry2;

/**
 * equals is approximate and so not transitive: a can equal b and b can equal c while a differs
 * from c.
 */
public class Vector3 implements Comparable {

	public double x;
	public double y;
	public double z;

	public Vector3() {

	}

	public Vector3(double vals[]) {
		x = vals[0];
		y = vals[1];
		z = vals[2];
	}

	public Vector3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3(Vector3 v) {
		this.x = v.x;
		this.y = v.y;
		this.z = v.z;
	}

	public double length() {
		return Math.sqrt(lengthSquared());
	}

	public double lengthSquared() {
		return x * x + y * y + z * z;
	}

	public void transform(double t[][]) {
		double new_x, new_y, new_z;

		// Results go to temporaries first because every row reads all three old components.
		new_x = t[0][0] * x + t[0][1] * y + t[0][2] * z;
		new_y = t[1][0] * x + t[1][1] * y + t[1][2] * z;
		new_z = t[2][0] * x + t[2][1] * y + t[2][2] * z;

		this.x = new_x;
		this.y = new_y;
		this.z = new_z;
	}

	public void scale(double s) {
		this.x *= s;
		this.y *= s;
		this.z *= s;
	}

	/**
	 * Returns the length before scaling. A vector of near-zero length is left unchanged, but its
	 * length is still returned.
	 */
	public double normalize() {

		double ln;

		ln = Math.sqrt(x * x + y * y + z * z);

		if (!MathUtil.approxEquals(ln, 0.0)) {
			this.x /= ln;
			this.y /= ln;
			this.z /= ln;
		}

		return (ln);
	}

	/**
	 * Sets all components of this vector to zero.
	 */
	public void setZero() {
		this.x = 0.0;
		this.y = 0.0;
		this.z = 0.0;
	}

	/**
	 * Sets the value of this vector to the vector sum of itself and vector v1.
	 * 
	 * @param v1
	 *            the other vector
	 */
	public void add(Vector3 v1) {
		this.x += v1.x;
		this.y += v1.y;
		this.z += v1.z;
	}

	/**
	 * Sets the value of this vector to the vector sum of v1 and v2.
	 * 
	 * @param v1
	 *            the first vector
	 * @param v2
	 *            the second vector
	 */
	public void setSum(Vector3 v1, Vector3 v2) {
		this.x = v1.x + v2.x;
		this.y = v1.y + v2.y;
		this.z = v1.z + v2.z;
	}

	/**
	 * Sets the value of this vector to the vector difference of itself and
	 * vector v1 (<code>this = this - v1</code>).
	 * 
	 * @param v1
	 *            the other vector
	 */
	public void subtract(Vector3 v1) {
		this.x -= v1.x;
		this.y -= v1.y;
		this.z -= v1.z;
	}

	/**
	 * Sets the value of this vector to the vector difference of v1 and v2
	 * (this = v1 - v2).
	 * 
	 * @param v1
	 *            the first vector
	 * @param v2
	 *            the vector to subtract
	 */
	public void setDifference(Vector3 v1, Vector3 v2) {
		this.x = v1.x - v2.x;
		this.y = v1.y - v2.y;
		this.z = v1.z - v2.z;

	}

	/**
	 * this = this x v1, computed through temporaries. For example, (1, 0, 0) crossed with (0, 1,
	 * 0) gives (0, 0, 1).
	 */
	public void cross(Vector3 v1) {
		double new_x, new_y, new_z;

		new_x = this.y * v1.z - this.z * v1.y;
		new_y = this.z * v1.x - this.x * v1.z;
		new_z = this.x * v1.y - this.y * v1.x;

		this.x = new_x;
		this.y = new_y;
		this.z = new_z;
	}

	public double dot(Vector3 v) {
		return (this.x * v.x + this.y * v.y + this.z * v.z);
	}

	public boolean equalsWithin(Vector3 v1, double epsilon) {
		return MathUtil.equalsWithin(this.x, v1.x, epsilon)
				&& MathUtil.equalsWithin(this.y, v1.y, epsilon)
				&& MathUtil.equalsWithin(this.z, v1.z, epsilon);
	}

	public boolean equalsApprox(Vector3 v1) {
		return MathUtil.approxEquals(this.x, v1.x) && MathUtil.approxEquals(this.y, v1.y)
				&& MathUtil.approxEquals(this.z, v1.z);
	}

	@Override
	public boolean equals(Object v) {
		if (v instanceof Vector3) {
			return equalsApprox((Vector3) v);
		}

		return false;
	}
	@Override
	public int hashCode(){
		// equal vectors may differ within the tolerance in every coordinate, so none goes into the hash
	    return 5;

	}

	public void set(Vector3 v) {
		this.x = v.x;
		this.y = v.y;
		this.z = v.z;
	}

	public void set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return String.format("[%f %f %f]", x, y, z);
	}

	/**
	 * Applies rotation and translation. The old components are held because x is overwritten
	 * before y and z are computed.
	 */
	public void transformPoint(Transform2 xform) {
		double x1 = this.x;
		double y1 = this.y;
		double z1 = this.z;
		this.x = xform.m00 * x1 + xform.m01 * y1 + xform.m02 * z1 + xform.m03;
		this.y = xform.m10 * x1 + xform.m11 * y1 + xform.m12 * z1 + xform.m13;
		this.z = xform.m20 * x1 + xform.m21 * y1 + xform.m22 * z1 + xform.m23;
	}

	/**
	 * point must not be this, because the x row is written before the y and z rows read point.x.
	 */
	public void transformPointInto(Transform2 xform, Vector3 point) {
		this.x = xform.m00 * point.x + xform.m01 * point.y + xform.m02 * point.z
				+ xform.m03;
		this.y = xform.m10 * point.x + xform.m11 * point.y + xform.m12 * point.z
				+ xform.m13;
		this.z = xform.m20 * point.x + xform.m21 * point.y + xform.m22 * point.z
				+ xform.m23;
	}

	/**
	 * The same aliasing rule as transformPointInto applies. Translation is ignored, as for a
	 * direction.
	 */
	public void rotateInto(Transform2 xform, Vector3 point) {
		this.x = xform.m00 * point.x + xform.m01 * point.y + xform.m02 * point.z;
		this.y = xform.m10 * point.x + xform.m11 * point.y + xform.m12 * point.z;
		this.z = xform.m20 * point.x + xform.m21 * point.y + xform.m22 * point.z;
	}

	/**
	 * Rotation only, with translation ignored, so it suits directions rather than points.
	 */
	public void rotate(Transform2 xform) {
		double x1 = this.x;
		double y1 = this.y;
		double z1 = this.z;
		this.x = xform.m00 * x1 + xform.m01 * y1 + xform.m02 * z1;
		this.y = xform.m10 * x1 + xform.m11 * y1 + xform.m12 * z1;
		this.z = xform.m20 * x1 + xform.m21 * y1 + xform.m22 * z1;
	}

	/**
	 * Approximate comparison with a value, for the purposes of rounding
	 * 
	 * @param v
	 *            value to compare
	 * @return 0 if equals within tolerance, 1 if greater, -1 if less
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareRounded(Vector3 v) {
		// Vectors within EPSILON compare equal at once. Otherwise x, then y, then z decide after
		// rounding to five decimals: 0.123454 gives 12345 and 0.123456 gives 12346.
		if (this.equalsWithin(v, MathUtil.EPSILON)) {
			return 0;
		}
		double a1 = Math.round(this.x * 100000);
		double a2 = Math.round(v.x * 100000);
		if (a1 < a2) {
			return -1;
		} else if (a1 > a2) {
			return 1;
		}
		a1 = Math.round(this.y * 100000);
		a2 = Math.round(v.y * 100000);
		if (a1 < a2) {
			return -1;
		} else if (a1 > a2) {
			return 1;
		}
		a1 = Math.round(this.z * 100000);
		a2 = Math.round(v.z * 100000);
		if (a1 < a2) {
			return -1;
		} else if (a1 > a2) {
			return 1;
		}
		return 0;
	}

	/**
	 * Approximate comparison with a value, for the purposes of sorting
	 * 
	 * @param v
	 *            value to compare
	 * @return 0 if equals within tolerance, 1 if greater, -1 if less
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object v) {
		// An argument that is not a Vector3 throws ClassCastException.
		return this.compareRounded((Vector3) v);
	}

}
