/*
 * Supplies an ExternalVariable's starting value and accepts its registration for later updates.
 */
package com.belmeza.expression;

public interface VariableSource
{
	void register( ExternalVariable variable );
	double getValue();
}
