/*
 * Binary node multiplying its children's current values; compute always returns 0 and never
 * rejects.
 */
package com.belmeza.expression;

public class Multiplication extends BinaryOperation
{
	public Multiplication( Expression left, Expression right )
	{
		super( left, right );
	}
	
	@Override
	public byte compute()
	{
		value = left.getValue() * right.getValue();
		return 0;
	}
}
