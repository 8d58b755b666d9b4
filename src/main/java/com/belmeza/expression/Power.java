/*
 * Binary node raising left to the power right; for example, -8 to 1/3 yields NaN.
 */
package com.belmeza.expression;

public class Power extends BinaryOperation
{
	public Power( Expression left, Expression right )
	{
		super( left, right );
	}
	
	@Override
	public byte compute()
	{
		value = Math.pow( left.getValue(), right.getValue() );
		return 0;
	}
}
