package com.belmeza.geometry2;

/**
 * A 4x4 affine transform: rotation (and scale) in m00..m22, translation in
 * m03, m13, m23. A new transform is the identity.
 * Products are written with column vectors: a point p goes to this * p.
 */
public class Transform2 extends Matrix4 {

	/** Constructs the identity transform **/
	public Transform2() {
		setIdentity();
	}

	/** Copy constructor **/
	public Transform2(Transform2 t) {
		set(t);
	}

	/**
	 * Builds a transform from an axis-angle rotation and a translation.
	 * @param axisAngle axis x, y, z and angle in radians
	 * @param translation x, y, z
	 */
	public Transform2(double[] axisAngle, double[] translation) {
		// setAxisAngle writes only the 3x3 part, so setIdentity supplies the bottom row. axisAngle
		// needs four entries and translation needs three.
		setIdentity();
		setAxisAngle(axisAngle[0], axisAngle[1], axisAngle[2], axisAngle[3]);
		m03 = translation[0];
		m13 = translation[1];
		m23 = translation[2];
	}

	/** Builds a transform from a rotation and a translation **/
	public Transform2(RotationMatrix r, Vector3 translation) {
		setIdentity();
		setRotation(r);
		setTranslation(translation);
	}

	/**
	 * Copies all sixteen entries, including the bottom row, so any Matrix4 can be loaded, not only
	 * an affine one.
	 */
	public void set(Matrix4 t) {
		m00 = t.m00; m01 = t.m01; m02 = t.m02; m03 = t.m03;
		m10 = t.m10; m11 = t.m11; m12 = t.m12; m13 = t.m13;
		m20 = t.m20; m21 = t.m21; m22 = t.m22; m23 = t.m23;
		m30 = t.m30; m31 = t.m31; m32 = t.m32; m33 = t.m33;
	}

	/** Reads this transform into the given one **/
	public void copyTo(Transform2 buffer) {
		buffer.set(this);
	}

	/** Writes the inverse of this transform into the given one **/
	public void invertInto(Transform2 inverse) {
		inverse.set(this);
		inverse.invert();
	}

	/** Copies the 3x3 rotation part into a 3x3 array **/
	public void copyTo(double elts[][]) {
		elts[0][0] = m00; elts[0][1] = m01; elts[0][2] = m02;
		elts[1][0] = m10; elts[1][1] = m11; elts[1][2] = m12;
		elts[2][0] = m20; elts[2][1] = m21; elts[2][2] = m22;
	}

	/** this = a * b **/
	public void setProduct(Matrix4 a, Matrix4 b) {
		multiply(a, b);
	}

	/** this = a * b **/
	public void mul(Matrix4 a, Matrix4 b) {
		multiply(a, b);
	}

	/** this = this * t **/
	public void multiply(Matrix4 t) {
		// The left operand is a snapshot of this, so writing the product into this cannot change
		// what is being read.
		multiply(new Transform2(this), t);
	}

	/** this = this * t **/
	public void postMultiply(Matrix4 t) {
		multiply(new Transform2(this), t);
	}

	/** this = t * this: applies t after this **/
	public void mul(Matrix4 t) {
		multiply(t, new Transform2(this));
	}

	/** this = t * this: multiplies in the inverse order, moving this by t **/
	public void preMultiply(Transform2 t) {
		mul(t);
	}

	/** t = t * inverse(this) **/
	public void compose(Transform2 t) {
		Transform2 inverse = new Transform2();
		invertInto(inverse);
		// t is snapshotted before it is overwritten with the product.
		t.multiply(new Transform2(t), inverse);
	}

	/** this = frame * this: from the given frame's coordinates to its parent's **/
	public void relativeTo(Transform2 frame) {
		mul(frame);
	}

	public void getTranslation(Vector3 v) {
		v.x = m03;
		v.y = m13;
		v.z = m23;
	}

	public void setTranslation(Vector3 v) {
		setTranslation(v.x, v.y, v.z);
	}

	public void setTranslation(double x, double y, double z) {
		m03 = x;
		m13 = y;
		m23 = z;
	}

	/** this = this * translation(v) **/
	public void translate(Vector3 v) {
		translate(v.x, v.y, v.z);
	}

	/** this = this * translation(x, y, z) **/
	public void translate(double x, double y, double z) {
		// Moves along this transform's own axes: the offset is rotated by the 3x3 part before it
		// is added. For example, with a 90 degree turn about z, translate(1, 0, 0) adds (0, 1, 0).
		m03 += m00 * x + m01 * y + m02 * z;
		m13 += m10 * x + m11 * y + m12 * z;
		m23 += m20 * x + m21 * y + m22 * z;
	}

	public void getRotation(Matrix3 r) {
		r.m00 = m00; r.m01 = m01; r.m02 = m02;
		r.m10 = m10; r.m11 = m11; r.m12 = m12;
		r.m20 = m20; r.m21 = m21; r.m22 = m22;
	}

	/** Sets the 3x3 part, keeps the translation **/
	public void setRotation(Matrix3 r) {
		m00 = r.m00; m01 = r.m01; m02 = r.m02;
		m10 = r.m10; m11 = r.m11; m12 = r.m12;
		m20 = r.m20; m21 = r.m21; m22 = r.m22;
	}

	/** Sets the 3x3 part from an axis (x, y, z) and angle (w) **/
	public void setRotation(HomogeneousVector axisAngle) {
		setAxisAngle(axisAngle.x, axisAngle.y, axisAngle.z, axisAngle.w);
	}

	public void setAxisAngle(double x, double y, double z, double angle) {
		double length = Math.sqrt(x * x + y * y + z * z);
		// A zero-length axis yields the identity rotation whatever the angle, and the translation
		// is left as it was.
		if (MathUtil.isNearZero(length)) {
			setRotation(new RotationMatrix());
			return;
		}
		// The axis is normalized here, so (0, 0, 2) and (0, 0, 1) give the same rotation.
		setRotation(new RotationMatrix(new HomogeneousVector(x / length, y / length, z / length, angle)));
	}

	/** this = this * rotation about y **/
	public void rotateY(double angle) {
		// Since this = this * r, a point is turned by the new rotation first and then by the old
		// transform.
		Transform2 r = new Transform2();
		r.setAxisAngle(0, 1, 0, angle);
		multiply(r);
	}

	/** this = this * rotation about z **/
	public void rotateZ(double angle) {
		Transform2 r = new Transform2();
		r.setAxisAngle(0, 0, 1, angle);
		multiply(r);
	}

	/** Transforms the point in place **/
	public void transform(Vector3 point) {
		point.transformPoint(this);
	}

	/**
	 * Compares all sixteen entries within MathUtil's tolerance. equals and hashCode are not
	 * overridden here.
	 */
	public boolean equalTo(Matrix4 t) {
		return MathUtil.approxEquals(m00, t.m00) && MathUtil.approxEquals(m01, t.m01)
				&& MathUtil.approxEquals(m02, t.m02) && MathUtil.approxEquals(m03, t.m03)
				&& MathUtil.approxEquals(m10, t.m10) && MathUtil.approxEquals(m11, t.m11)
				&& MathUtil.approxEquals(m12, t.m12) && MathUtil.approxEquals(m13, t.m13)
				&& MathUtil.approxEquals(m20, t.m20) && MathUtil.approxEquals(m21, t.m21)
				&& MathUtil.approxEquals(m22, t.m22) && MathUtil.approxEquals(m23, t.m23)
				&& MathUtil.approxEquals(m30, t.m30) && MathUtil.approxEquals(m31, t.m31)
				&& MathUtil.approxEquals(m32, t.m32) && MathUtil.approxEquals(m33, t.m33);
	}
}
