/*
 * Holds the single UsUnit, which is built when this class is first initialised through
 * UsUnit.getInstance.
 */
package com.belmeza.units;

class UsHolder {
	static UsUnit instance = new UsUnit();
}
