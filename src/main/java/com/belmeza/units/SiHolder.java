/*
 * Holds the single SiUnit, which is built when this class is first initialised through
 * SiUnit.getInstance.
 */
package com.belmeza.units;

class SiHolder {
	static SiUnit instance = new SiUnit();
}
