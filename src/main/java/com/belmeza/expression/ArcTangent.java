/*
 * Unary node taking the arc tangent, in radians; compute always returns 0.
 */
package com.belmeza.expression;

public class ArcTangent extends UnaryOperation
{
	public ArcTangent( Expression operand )
	{
		super( operand );
	}
	
	@Override
	public byte compute()
	{
		value = Math.atan( operand.getValue() );
		return 0;
	}
}
