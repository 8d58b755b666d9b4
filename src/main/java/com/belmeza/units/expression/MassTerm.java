/*
 * Expression leaf for a mass unit, with mass dimension 1. It evaluates to its size in the system's
 * mass unit; for example pound in CGS gives 0.45359237/0.001 = 453.59237.
 */
package com.belmeza.units.expression;

import com.belmeza.units.MassUnit;
import com.belmeza.units.Unit;

public class MassTerm extends UnitTerm<MassUnit> {

	private final Dimension dimension;
	
	public MassTerm(MassUnit unit) {
		
		super(unit);
		this.dimension = new Dimension(0, 1, 0);
		
	}

	@Override
	public double evaluate(Unit unitsSystem) {
		
		return super.ratioTo(unitsSystem.mass);
		
	}

	@Override
	public Dimension getDimension() {
		
		return dimension;
		
	}
	
}
