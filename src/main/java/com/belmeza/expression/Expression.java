/*
 * Root of the tree: each node caches a double value and links to its parent for upward
 * re-evaluation.
 */
package com.belmeza.expression;

import com.belmeza.units.Unit;

abstract public class Expression
{
	protected double     value;
	protected Expression parent;
	
	public double getValue()
	{
		return value;
	}
	
	abstract byte compute();
	
	/**
	 * Recomputes this node, then each ancestor in turn; a nonzero code anywhere puts this node's
	 * previous value back and is returned, rolling back the chain.
	 */
	protected byte evaluate()
	{
		double previous = value;
		byte result = compute();
		if( result != 0 )
			value = previous;
		else if( parent != null )
		{
			result = parent.evaluate();
			if( result != 0 )
				value = previous;
		}
		return result;
	}
	
	abstract public void accept( Unit unit );
}
