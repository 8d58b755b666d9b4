/*
 * Unary node taking the arc cosine; an operand outside -1 to 1 yields NaN.
 */
package com.belmeza.expression;

public class ArcCosine extends UnaryOperation
{
	public ArcCosine( Expression operand )
	{
		super( operand );
	}
	
	@Override
	public byte compute()
	{
		value = Math.acos( operand.getValue() );
		return 0;
	}
}
