/*
 * Binary node whose value is the sum of its children's current values, never rejected.
 */
package com.belmeza.expression;

public class Addition extends BinaryOperation
{
	public Addition( Expression left, Expression right )
	{
		super( left, right );
	}
	
	@Override
    public byte compute()
	{
		value = left.getValue() + right.getValue();
    	return 0;
    }
}
