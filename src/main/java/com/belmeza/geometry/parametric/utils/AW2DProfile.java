package com.belmeza.geometry.parametric.utils;

/**
 * A piece of a 2D profile from a start point to an end point: a line or an arc.
 */
public abstract class AW2DProfile {

	/**
	 * LINE and ARC match the two concrete subclasses here.
	 */
	public enum Type {
		LINE, ARC
	}

	/**
	 * The references are final, but the centre/angle constructor of W2DArc moves these points in
	 * place.
	 */
	public final W2DPoint start;
	public final W2DPoint end;

	protected AW2DProfile(W2DPoint start, W2DPoint end) {
		this.start = start;
		this.end = end;
	}

	public abstract Type getType();

	public abstract AW2DProfile scaled(double factor);

	public abstract double getXMax();

	public abstract double getXMin();

	public abstract double getYMax();

	public abstract double getYMin();
}
