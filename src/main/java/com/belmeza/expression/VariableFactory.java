package com.belmeza.expression;

/**
 * Maps a variable name to the source that an ExternalVariable registers with.
 */
public interface VariableFactory
{
	/**
	* Returns the source of the variable with a given name.
	* 
	* @param name of the variable.
	* @return the variable source.
	*/
	VariableSource create( String name );
}
