/*
 * Named unit systems; UnitFactory returns an instance for all but CUSTOM.
 */
package com.belmeza.units;

public enum UnitSystem {
	SI, CGS, US, MMKS, CUSTOM
}
