package com.belmeza.expression;

import com.belmeza.units.Unit;

/**
* An expression that checks its operand's value with a Predicate.
* 
* @see Predicate
*/
public class FilteredExpression extends Expression
{
	private Predicate predicate;
	private Expression operand;
	
	public FilteredExpression( Predicate predicate, Expression operand )
	{
		this.operand = operand;
		operand.parent = this;
		this.predicate = predicate;
		// The predicate's code is ignored here, so the initial value is kept even if rejected.
		compute();
	}
	
	@Override
	byte compute()
	{
		value = operand.getValue();
		// A nonzero code makes evaluate restore this node's previous value.
		return predicate.test( value );
	}
	
	@Override
	public void accept( Unit unit )
	{
		operand.accept(unit);
	}
}
