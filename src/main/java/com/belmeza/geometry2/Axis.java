package com.belmeza.geometry2;

/**
 * Simple enum for the three axes: X, Y, Z
 *
 */
public enum Axis {
	/**
	 * Declaration order gives ordinals 0, 1, 2 for X, Y, Z.
	 */
	X, Y, Z
}
