package com.belmeza.geometry2;

/**
 * Comparisons of floating point values within a tolerance.
 */
public class MathUtil {

	/** The tolerance used when none is given: 2^-16 **/
	public static final double EPSILON = 1.0 / (1 << 16);

	/**
	 * Only static members; the constructor is not public.
	 */
	protected MathUtil() {
	}

	public static boolean equalsWithin(double a, double b, double epsilon) {
		// Inclusive bound; a NaN on either side gives false.
		return Math.abs(a - b) <= epsilon;
	}

	public static boolean approxEquals(double a, double b) {
		return equalsWithin(a, b, EPSILON);
	}

	/**
	 * The floats are widened to double before comparing.
	 */
	public static boolean approxEqual(float a, float b) {
		return equalsWithin(a, b, EPSILON);
	}

	public static boolean isApproxEqual(double a, double b) {
		return equalsWithin(a, b, EPSILON);
	}

	public static boolean isEqual(double a, double b) {
		return equalsWithin(a, b, EPSILON);
	}

	public static boolean isEqual(double a, double b, double tolerance) {
		return equalsWithin(a, b, tolerance);
	}

	public static boolean isNearZero(double a) {
		return equalsWithin(a, 0.0, EPSILON);
	}

	public static boolean isNearZero(double a, double tolerance) {
		return equalsWithin(a, 0.0, tolerance);
	}

	public static boolean isZero(double a) {
		return equalsWithin(a, 0.0, EPSILON);
	}

	public static boolean isZero(double a, double tolerance) {
		return equalsWithin(a, 0.0, tolerance);
	}

	/** true if the value is not zero within the tolerance **/
	public static boolean isSignificant(double a) {
		return !isNearZero(a);
	}

	/** -1 for a negative value, else 1 **/
	public static double sign(double a) {
		// Zero, -0.0 and NaN all give 1.0, so DenseMatrix's Householder shift never vanishes on a
		// zero pivot.
		return (a < 0.0) ? -1.0 : 1.0;
	}
}
