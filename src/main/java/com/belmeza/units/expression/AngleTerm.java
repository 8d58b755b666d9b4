/*
 * Expression leaf for an angle unit, with an all-zero dimension. It evaluates to its size measured
 * in the system's angle unit; for example deg against rad gives π/180.
 */
package com.belmeza.units.expression;

import com.belmeza.units.AngleUnit;
import com.belmeza.units.Unit;

public class AngleTerm extends UnitTerm<AngleUnit> {

	private final Dimension dimension;
	
	public AngleTerm(AngleUnit unit) {
		
		super(unit);
		this.dimension = new Dimension(0, 0, 0);
		
	}

	@Override
	public double evaluate(Unit unitsSystem) {
		
		return super.ratioTo(unitsSystem.angle);
		
	}

	@Override
	public Dimension getDimension() {
		
		return dimension;
		
	}

	
}
