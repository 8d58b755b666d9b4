/*
 * Expression node for the product of two sub-expressions. Its dimension is fixed at construction
 * by adding the operands' length, mass and time exponents, so both operands must already be built.
 * Evaluation multiplies their values.
 */
package com.belmeza.units.expression;

import com.belmeza.units.Unit;

public class MultiplyExpr extends Expression {

	private Expression left;
	private Expression right;
	private Dimension dimension;
	
	public MultiplyExpr(Expression left, Expression right) {
		
		this.left = left;
		this.right = right;
		
		final Dimension leftDimension = this.left.getDimension();
		final Dimension rightDimension = this.right.getDimension();
		
		dimension = new Dimension(0, 0, 0);
		
		// Example: Kg*m gives length 0 + 1 = 1 and mass 1 + 0 = 1.
		dimension.setLength(leftDimension.getLength() + rightDimension.getLength());
		dimension.setMass(leftDimension.getMass() + rightDimension.getMass());
		dimension.setTime(leftDimension.getTime() + rightDimension.getTime());
		
	}
	
	@Override public double evaluate(Unit unitsSystem) {
		
		// Example: Km*min in SI gives 1000 * 60 = 60000.
		return left.evaluate(unitsSystem) * right.evaluate(unitsSystem);
		
	}

	@Override public Dimension getDimension() {
		
		return dimension;
		
	}

	@Override
	public String describe() {
		
		return "(" + left.describe() + ")*(" + right.describe() + ")";
		
	}
	
}
