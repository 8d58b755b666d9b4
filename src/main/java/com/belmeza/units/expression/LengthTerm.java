/*
 * Expression leaf for a length unit, with length dimension 1. It evaluates to its size in the
 * system's length unit; for example inch in MMKS gives 0.0254/0.001 = 25.4.
 */
package com.belmeza.units.expression;

import com.belmeza.units.LengthUnit;
import com.belmeza.units.Unit;

public class LengthTerm extends UnitTerm<LengthUnit> {

	private final Dimension dimension;
	
	public LengthTerm(LengthUnit unit) {
		
		super(unit);
		this.dimension = new Dimension(1, 0, 0);
		
	}

	@Override
	public double evaluate(Unit unitsSystem) {
		
		return super.ratioTo(unitsSystem.length);
		
	}

	@Override
	public Dimension getDimension() {
		
		return dimension;
		
	}

}
