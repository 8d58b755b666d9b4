/*
 * Unary node taking the cosine of an operand in radians; compute always returns 0.
 */
package com.belmeza.expression;

public class Cosine extends UnaryOperation
{
	public Cosine( Expression operand )
	{
		super( operand );
	}
	
	@Override
		public byte compute()
	{
		value = Math.cos( operand.getValue() );
		return 0;
	}
}
