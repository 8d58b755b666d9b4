/*
 * Unary node whose value is the absolute value of its operand; compute always succeeds.
 */
package com.belmeza.expression;

public class Absolute extends UnaryOperation
{
	public Absolute( Expression operand )
	{
		super( operand );
	}
	
	@Override
	public byte compute()
	{
		value = Math.abs( operand.getValue() );
		return 0;
	}
}
