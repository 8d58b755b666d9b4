/*
 * Base for one-child nodes: it links the operand upward, computes at once, and forwards unit
 * visits down.
 */
package com.belmeza.expression;

import com.belmeza.units.Unit;

abstract public class UnaryOperation extends Expression
{
	protected Expression operand;
	
	public UnaryOperation( Expression operand )
	{
		this.operand = operand;
		this.operand.parent = this;
		// Seeds value so the node is valid immediately after construction.
		compute();
	}
	
	@Override
	public void accept( Unit unit )
	{
		operand.accept( unit );
	}
}
