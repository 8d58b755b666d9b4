/*
 * Unary node taking the square root; a negative operand yields NaN with code 0.
 */
package com.belmeza.expression;

public class SquareRoot extends UnaryOperation
{
	public SquareRoot( Expression operand )
	{
		super( operand );
	}
	
	@Override
	public byte compute()
	{
		value = Math.sqrt( operand.getValue() );
		return 0;
	}
}
