/*
 * Leaf fed by a VariableSource: it registers itself with the source, starts at the source's value,
 * and later receives pushes through update.
 */
package com.belmeza.expression;

public class ExternalVariable extends Formula
{
	private VariableSource source;
	private String  name;
	
	public ExternalVariable( VariableSource source, String name )
	{
		this.source = source;
		this.name = name;
		this.source.register( this );
		value = source.getValue();
	}
	
	/**
	 * Stores the new value and re-evaluates the ancestors; a nonzero code restores the old value
	 * and is returned.
	 */
	public byte update( double newValue )
	{
		double oldValue = value;
		value = newValue;
		byte result = 0;
		if( parent != null )
			result = parent.evaluate();
		if( result != 0 )
			value = oldValue;
		return result;
	}
}
