/*
 * Unary node taking the hyperbolic sine of its operand; compute always returns 0.
 */
package com.belmeza.expression;

public class HyperbolicSine extends UnaryOperation
{
	public HyperbolicSine( Expression operand )
	{
		super( operand );
	}
	
	@Override
	public byte compute()
	{
		value = Math.sinh( operand.getValue() );
		return 0;
	}
}
