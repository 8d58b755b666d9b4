/*
 * Expression leaf for a time unit, with time dimension 1. It evaluates to its size in the system's
 * time unit; for example min in SI gives 60/1 = 60.
 */
package com.belmeza.units.expression;

import com.belmeza.units.TimeUnit;
import com.belmeza.units.Unit;

public class TimeTerm extends UnitTerm<TimeUnit> {

	private final Dimension dimension;

	public TimeTerm(TimeUnit unit) {
		
		super(unit);
		this.dimension = new Dimension(0, 0, 1);
		
	}
	
	@Override
	public double evaluate(Unit unitsSystem) {
		
		return super.ratioTo(unitsSystem.time);
		
	}

	@Override
	public Dimension getDimension() {
		
		return dimension;
		
	}	
	
}
