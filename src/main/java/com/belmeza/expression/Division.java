/*
 * Binary node dividing left by right; a zero divisor yields infinity or NaN, still with code 0.
 */
package com.belmeza.expression;

public class Division extends BinaryOperation
{
	public Division( Expression left, Expression right )
	{
		super( left, right );
	}
	
	@Override
	public byte compute()
	{
		value = left.getValue() / right.getValue();
		return 0;
	}
}
