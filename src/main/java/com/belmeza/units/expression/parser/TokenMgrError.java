/*
 * Unchecked Error with a message; UnitParser throws it when opening fails.
 */
package com.belmeza.units.expression.parser;

public class TokenMgrError extends Error {

	public TokenMgrError(String message) {
		
		super(message);
		
	}
	
}
