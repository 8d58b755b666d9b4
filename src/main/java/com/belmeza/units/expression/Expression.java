/*
 * Base of the unit expression tree: each node evaluates to a scale factor in a given unit system,
 * reports a dimension and prints itself.
 */
package com.belmeza.units.expression;

import com.belmeza.units.Unit;

public abstract class Expression {

	public abstract double evaluate(Unit unitsSystem);
	public abstract Dimension getDimension();
	public abstract String describe();
	
}
