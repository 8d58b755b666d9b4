/*
 * Base for two-child nodes: both children get this node as parent, so each child's change
 * re-evaluates it.
 */
package com.belmeza.expression;

import com.belmeza.units.Unit;

abstract public class BinaryOperation extends Expression
{
	protected Expression left, right;
	
	public BinaryOperation( Expression left, Expression right )
	{
		this.left = left;
		left.parent = this;
		this.right = right;
		right.parent = this;
		// Seeds value from the children at once, so the node reads correctly right after
		// construction.
		compute();
	}
	
	@Override
	public void accept( Unit unit )
	{
		left.accept( unit );
		right.accept( unit );
	}
}
