/*
 * Binary node subtracting right from left; compute always returns 0, so it never rejects.
 */
package com.belmeza.expression;

public class Subtraction extends BinaryOperation
{
	public Subtraction( Expression left, Expression right )
	{
		super( left, right );
	}
	
	@Override
	byte compute()
	{
		value = left.getValue() - right.getValue();
		return 0;
	}
}
