/*
 * Metre, second, kilogram and radian unit set, shared as one instance through SiHolder, which
 * reports the SI system.
 */
package com.belmeza.units;

public class SiUnit extends Unit {
	SiUnit() {
		super(LengthUnit.m, TimeUnit.s, MassUnit.Kg, AngleUnit.rad);
	}
	
	public static SiUnit getInstance() {
		return SiHolder.instance;
	}

	@Override
	public UnitSystem getSystem() {
		return UnitSystem.SI;
	}
}
