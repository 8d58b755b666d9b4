/*
 * Implemented by the unit enums to give each unit's size relative to the factor-1.0 unit of its
 * kind.
 */
package com.belmeza.units;

public interface Scalable {
	double getFactor();
}
