/*
 * Expression node raising a sub-expression to a real exponent. Each dimension exponent of the base
 * is multiplied by it at construction, and evaluation applies Math.pow to the base's value.
 */
package com.belmeza.units.expression;

import com.belmeza.units.Unit;

public class PowerExpr extends Expression {

	private Expression base;
	private double exponent;
	private Dimension dimension;
	
	public PowerExpr(Expression b, double e) {
		
		this.base = b;
		this.exponent = e;
		
		final Dimension baseDimension = this.base.getDimension();
		this.dimension = new Dimension(0, 0, 0);
		
		// Example: m^2 gives length 1 * 2 = 2; an exponent of 0.5 gives a fractional exponent.
		this.dimension.setLength(baseDimension.getLength() * exponent);
		this.dimension.setMass(baseDimension.getMass() * exponent);
		this.dimension.setTime(baseDimension.getTime() * exponent);
		
	}
	
	@Override
	public double evaluate(Unit unitsSystem) {
		
		// Example: cm^2 in SI gives 0.01^2 = 0.0001.
		return Math.pow(base.evaluate(unitsSystem), exponent);
		
	}

	@Override
	public Dimension getDimension() {
		
		return dimension;
		
	}

	@Override
	public String describe() {
		
		// The exponent is printed as a double, so 2 shows as 2.0.
		return "(" + base.describe() + ")^" + exponent;
		
	}

}
