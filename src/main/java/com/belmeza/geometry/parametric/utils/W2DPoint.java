/*
 * A mutable 2D point that also serves as a vector. Several methods change x and y in place
 * (setValues, multiply, rotate, normalize). Equality allows a small tolerance, and getVector lifts
 * the point into a Vector3 at a chosen z.
 */
package com.belmeza.geometry.parametric.utils;

import com.belmeza.geometry2.Vector3;

public class W2DPoint {

	public double x;
	public double y;

	/**
	 * Compared against the squared distance, so two points count as equal when they lie less than
	 * 1E-3 apart.
	 */
	public static final double TOLERANCE = 1E-6;

	public W2DPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public W2DPoint() {
		this(0, 0);
	}

	public W2DPoint(W2DPoint p) {
		x = p.x;
		y = p.y;
	}

	public W2DPoint(W2DPoint a, double len, double angle) {
		this(a.x + len * Math.cos(angle), a.y + len * Math.sin(angle));
	}

	public void setValues(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void setValues(W2DPoint p) {
		x = p.x;
		y = p.y;
	}

	public void multiply(double factor) {
		x *= factor;
		y *= factor;
	}

	/**
	 * Sets this point to p rotated by angle around center. The line from the origin only supplies
	 * center's coordinates through deltaX and deltaY. nx and ny are read before x and y are
	 * written, so p may be this point itself.
	 */
	public void rotate(W2DPoint center, double angle, W2DPoint p) {
		final double seno = Math.sin(angle);
		final double coseno = Math.cos(angle);
		final W2DLine r = new W2DLine(new W2DPoint(0, 0), center);
		final double nx = p.x - r.deltaX();
		final double ny = p.y - r.deltaY();

		x = nx * coseno - ny * seno + r.deltaX();
		y = nx * seno + ny * coseno + r.deltaY();

	}

	public Vector3 getVector(Vector3 in) {
		return getVector(in, 0);
	}

	/**
	 * With a null argument a new Vector3 is returned; otherwise the given one is overwritten and
	 * returned, which lets callers reuse an instance.
	 */
	public Vector3 getVector(Vector3 in, double z) {
		if (in == null)
			return new Vector3(x, y, z);
		in.set(x, y, z);
		return in;
	}

	@Override
	public boolean equals(Object p) {
		if (p instanceof W2DPoint)
			return equals((W2DPoint) p);
		return false;
	}

	public boolean equals(W2DPoint p) {
		final double deltaX = p.x - this.x;
		final double deltaY = p.y - this.y;
		return deltaX * deltaX + deltaY * deltaY < TOLERANCE;
	}

	public boolean equals(double x, double y) {
		final double deltaX = x - this.x;
		final double deltaY = y - this.y;
		return deltaX * deltaX + deltaY * deltaY < TOLERANCE;
	}

	public double normalize() {
		final double norma = Math.hypot(x, y);
		// A zero vector is left as it is and reports norm 0 instead of dividing by zero.
		if (norma == 0)
			return 0;

		x /= norma;
		y /= norma;
		return norma;

	}

	public double dot(W2DPoint p) {
		return x * p.x + y * p.y;
	}

	public double perpdot(W2DPoint a, W2DPoint b) {
		// Cross product of this vector with the vector from a to b.
		return x * (b.y - a.y) - y * (b.x - a.x);
	}

	private static final double orientation(W2DPoint a, W2DPoint b, W2DPoint c) {
		// Positive when a, b, c turn counterclockwise, negative when clockwise, zero when
		// collinear; a=(0,0), b=(1,0), c=(0,1) gives 1*1-0*0=1, so c is left of ab.
		return ((b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x)); //Cross Product
	}

	public static final boolean right(W2DPoint a, W2DPoint b, W2DPoint c) {
		return orientation(a, b, c) < 0;
	}

	public static final boolean left(W2DPoint a, W2DPoint b, W2DPoint c) {
		return orientation(a, b, c) > 0;
	}

	public boolean less(W2DPoint p) {
		final double dx = x - p.x;
		// Orders by x, then y, using exact comparisons with no tolerance.
		return dx < 0 || (dx == 0 && y < p.y);
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append('[');
		sb.append(String.format("%+15.5f\t", x));
		sb.append(',');
		sb.append(String.format("%+15.5f\t", y));
		sb.append(']');
		return sb.toString();
	}

}
