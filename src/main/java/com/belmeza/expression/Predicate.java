package com.belmeza.expression;

/**
 * Used by FilteredExpression; a nonzero code rolls values back up the chain.
 */
public interface Predicate
{
	/**
	* Return 0 if the value is acceptable.
	* 
	* @param value the value to be checked.
	* @return 0 if the value is acceptable, a nonzero code otherwise.
	*/
	byte test(double value);
}
