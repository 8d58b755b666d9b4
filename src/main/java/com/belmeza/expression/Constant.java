/*
 * Leaf holding a fixed value, still multiplied by Formula's scale once setUnit is called.
 */
package com.belmeza.expression;

public class Constant extends Formula
{
	public Constant( double value )
	{
		this.value = value;
	}
}
