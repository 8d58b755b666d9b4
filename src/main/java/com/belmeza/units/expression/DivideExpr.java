/*
 * Expression node for the quotient of two sub-expressions. Its dimension is fixed at construction
 * by subtracting the denominator's length, mass and time exponents from the numerator's, so both
 * operands must already be built. Evaluation divides the two evaluated values.
 */
package com.belmeza.units.expression;

import com.belmeza.units.Unit;

public class DivideExpr extends Expression {

	private Expression numerator;
	private Expression denominator;
	private Dimension dimension;
	
	public DivideExpr(Expression numerator, Expression denominator) {
		
		this.numerator = numerator;
		this.denominator = denominator;
		
		final Dimension leftDimension = this.numerator.getDimension();
		final Dimension rightDimension = this.denominator.getDimension();
		
		dimension = new Dimension(0, 0, 0);
		
		// Example: m/s gives length 1 - 0 = 1 and time 0 - 1 = -1.
		dimension.setLength(leftDimension.getLength() - rightDimension.getLength());
		dimension.setMass(leftDimension.getMass() - rightDimension.getMass());
		dimension.setTime(leftDimension.getTime() - rightDimension.getTime());
		
	}
	
	@Override public double evaluate(Unit unitsSystem) {
		
		// Example: Km/h in SI gives 1000 / 3600 ≈ 0.2778.
		return numerator.evaluate(unitsSystem) / denominator.evaluate(unitsSystem);
		
	}

	@Override public Dimension getDimension() {
		
		return dimension;
		
	}

	@Override
	public String describe() {
		
		return "(" + numerator.describe() + ")/(" + denominator.describe() + ")";
		
	}
}
