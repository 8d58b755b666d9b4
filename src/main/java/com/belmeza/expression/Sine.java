/*
 * Unary node taking the sine of an operand in radians; compute always returns 0.
 */
package com.belmeza.expression;

public class Sine extends UnaryOperation
{
	public Sine( Expression operand )
	{
		super( operand );
	}
	
	@Override
	public byte compute()
	{
		value = Math.sin( operand.getValue() );
		return 0;
	}
}
