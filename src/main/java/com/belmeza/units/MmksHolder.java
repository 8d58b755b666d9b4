/*
 * Holds the single MmksUnit, which is built when this class is first initialised through
 * MmksUnit.getInstance.
 */
package com.belmeza.units;

class MmksHolder {
	static MmksUnit instance = new MmksUnit();
}
