/*
 * Unary node flipping the operand's sign; compute always returns 0.
 */
package com.belmeza.expression;

public class Negation extends UnaryOperation
{
	public Negation( Expression operand )
	{
		super( operand );
	}
	
	@Override
	byte compute()
	{
		value = -operand.getValue();
		return 0;
	}
}
