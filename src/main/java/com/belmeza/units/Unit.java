/*
 * Base for a unit system. It fixes one length, time, mass and angle unit in the constructor and
 * reports which system it is. Expression terms read these fields as the units to measure against.
 */
package com.belmeza.units;

public abstract class Unit {
	public final LengthUnit length;
	public final TimeUnit time;
	public final MassUnit mass;
	public final AngleUnit angle;

	protected Unit(LengthUnit l, TimeUnit t, MassUnit m, AngleUnit a) {
		this.length = l;
		this.time = t;
		this.mass = m;
		this.angle = a;
	}
	
	abstract public UnitSystem getSystem();
}
