/*
 * Base for leaves: compute does nothing, and getValue returns the raw value times a scale obtained
 * from a unit expression.
 */
package com.belmeza.expression;

import com.belmeza.units.Unit;
import com.belmeza.units.expression.ExpressionParser;

abstract public class Formula extends Expression
{
	private ExpressionParser evaluator;
	private double scale = 1;

	final byte compute()
	{
		return 0;
	}
	
	/**
	 * Until this is called, accept does nothing and the scale stays 1.
	 */
	public void setUnit( String unit )
	{
		evaluator = new ExpressionParser( unit );
	}

	@Override
	public void accept( Unit unit )
	{
		if( evaluator != null )
		{
			evaluator.evaluate( unit );
			double oldScale = scale;
			scale = evaluator.getValue();
			// If an ancestor rejects, the old scale returns: value 2 with scale 1 then 1000 reads
			// 2000, and after rejection reads 2 again.
			if( parent != null && parent.evaluate() != 0 )
				scale = oldScale;
		}
	}
	
	@Override
	public double getValue()
	{
		return scale * value;
	}
}
