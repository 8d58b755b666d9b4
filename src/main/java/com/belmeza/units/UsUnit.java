/*
 * Inch, second, pound and radian unit set, shared as one instance through UsHolder, which reports
 * the US system.
 */
package com.belmeza.units;

public class UsUnit extends Unit {
	UsUnit() {
		super(LengthUnit.inch, TimeUnit.s, MassUnit.pound, AngleUnit.rad);
	}
	
	public static UsUnit getInstance() {
		return UsHolder.instance;
	}

	@Override
	public UnitSystem getSystem() {
		return UnitSystem.US;
	}
}
