/*
 * Millimetre, second, kilogram and radian unit set, shared as one instance through MmksHolder,
 * which reports the MMKS system.
 */
package com.belmeza.units;

public class MmksUnit extends Unit {
	MmksUnit() {
		super(LengthUnit.mm, TimeUnit.s, MassUnit.Kg, AngleUnit.rad);
	}
	
	public static MmksUnit getInstance() {
		return MmksHolder.instance;
	}

	@Override
	public UnitSystem getSystem() {
		return UnitSystem.MMKS;
	}
}
