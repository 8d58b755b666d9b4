/*
 * Unary node taking the tangent of an operand in radians; compute always returns 0.
 */
package com.belmeza.expression;

public class Tangent extends UnaryOperation
{
	public Tangent( Expression operand )
	{
		super( operand );
	}
	
	@Override
	public byte compute()
	{
		value = Math.tan( operand.getValue() );
		return 0;
	}
}
