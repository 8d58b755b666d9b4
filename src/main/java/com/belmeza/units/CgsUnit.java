/*
 * Centimetre, second, gram and radian unit set, shared as one instance through CgsHolder, which
 * reports the CGS system.
 */
package com.belmeza.units;

public class CgsUnit extends Unit {
	CgsUnit() {
		super(LengthUnit.cm, TimeUnit.s, MassUnit.g, AngleUnit.rad);
	}
	
	public static CgsUnit getInstance() {
		return CgsHolder.instance;
	}

	@Override
	public UnitSystem getSystem() {
		return UnitSystem.CGS;
	}
}
