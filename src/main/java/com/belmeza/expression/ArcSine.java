/*
 * Unary node taking the arc sine; an operand outside -1 to 1 yields NaN.
 */
package com.belmeza.expression;

public class ArcSine extends UnaryOperation
{
	public ArcSine( Expression operand )
	{
		super( operand );
	}
	
	@Override
	public byte compute()
	{
		value = Math.asin( operand.getValue() );
		return 0;
	}
}
