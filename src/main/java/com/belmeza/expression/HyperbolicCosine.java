/*
 * Unary node taking the hyperbolic cosine of its operand; compute always returns 0.
 */
package com.belmeza.expression;

public class HyperbolicCosine extends UnaryOperation
{
	public HyperbolicCosine( Expression operand )
	{
		super( operand );
	}
	
	@Override
	public byte compute()
	{
		value = Math.cosh( operand.getValue() );
		return 0;
	}
}
