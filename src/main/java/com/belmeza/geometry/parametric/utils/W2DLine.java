/*
 * A straight profile segment from start to end. The constructor keeps the unit direction in t and
 * the segment length, and the bounding-box queries read only the two endpoints.
 */
package com.belmeza.geometry.parametric.utils;

public class W2DLine extends AW2DProfile {

	public final W2DPoint t;
	public final double length;

	public W2DLine(W2DPoint s, W2DPoint e) {
		super(s, e);
		t = new W2DPoint(e.x - s.x, e.y - s.y);
		// normalize divides t in place and returns the norm it had, so (0,0)->(3,4) gives
		// t=(0.6,0.8) and length 5; if start and end coincide, t stays (0,0) and length is 0.
		length = t.normalize();
	}

	public double deltaY() {
		return end.y - start.y;
	}

	public double deltaX() {
		return end.x - start.x;
	}

	/**
	 * Uses the unit direction, so a zero-length line gives atan2(0,0), which is 0.
	 */
	public double getAngle() {
		return Math.atan2(t.y, t.x);
	}

	public double length() {
		return length;
	}

	public W2DPoint getMiddle() {
		return new W2DPoint((start.x + end.x) / 2, (start.y + end.y) / 2);
	}

	@Override
	public Type getType() {
		return Type.LINE;
	}

	@Override
	public AW2DProfile scaled(double factor) {
		final W2DPoint s = new W2DPoint(start.x * factor, start.y * factor);
		final W2DPoint e = new W2DPoint(end.x * factor, end.y * factor);
		// A new line is built, so t and length are recomputed from the scaled endpoints and not
		// copied.
		return new W2DLine(s, e);
	}

	@Override
	public double getXMax() {
		return Math.max(start.x, end.x);
	}

	@Override
	public double getXMin() {
		return Math.min(start.x, end.x);
	}

	@Override
	public double getYMax() {
		return Math.max(start.y, end.y);
	}

	@Override
	public double getYMin() {
		return Math.min(start.y, end.y);
	}

	@Override
	public String toString() {
		return "Line " + start + " -> " + end;
	}

}
