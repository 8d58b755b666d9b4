/*
 * Angle units with their size in radians, for example deg is π/180 and round is 2π.
 */
package com.belmeza.units;

public enum AngleUnit implements Scalable {
	rad(1.0), 
	deg(Math.PI/180.0),
	round(2*Math.PI);
	
	private final double factor;
	
	AngleUnit(double factor) {
		this.factor = factor;
	}
	
	@Override
	public double getFactor() {
		return factor;
	}
}
