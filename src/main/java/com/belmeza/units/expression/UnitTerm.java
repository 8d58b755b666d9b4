/*
 * Generic leaf holding one unit of a Scalable kind. ratioTo divides this unit's factor by
 * another's, and describe prints the unit's enum name.
 */
package com.belmeza.units.expression;

import com.belmeza.units.Scalable;

public abstract class UnitTerm<T extends Scalable> extends Expression {

	T unit;
	
	public UnitTerm(T unit) {
		
		this.unit = unit;
		
	}
	
	/**
	 * Example: cm against m gives 0.01/1 = 0.01.
	 */
	protected double ratioTo(T other) {
		
		return unit.getFactor() / other.getFactor();
		
	}

	@Override
	public String describe() {
		
		return unit.toString();
		
	}
	
}
