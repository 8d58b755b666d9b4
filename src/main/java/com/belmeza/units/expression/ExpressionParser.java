/*
 * Parses a unit expression string once into an Expression tree and then evaluates it against a
 * chosen unit system on demand. The result is kept until the next evaluate call.
 */
package com.belmeza.units.expression;

import com.belmeza.units.Unit;
import com.belmeza.expression2.ParseException;
import com.belmeza.units.expression.parser.TokenMgrError;
import com.belmeza.units.expression.parser.UnitParser;

import java.io.StringReader;

public class ExpressionParser {

	private final Expression root;
	/**
	 * Stays 1.0 until evaluate runs, so getValue before any evaluation returns 1.0.
	 */
	private double value = 1.0;
	
	public ExpressionParser(String expressionString) {
		
		UnitParser parser = new UnitParser(new StringReader(expressionString));
	
		// Both parser failure types are rethrown as IllegalArgumentException carrying only their
		// message, so construction either yields a tree or fails.
		try {
			root = parser.parse();
		}catch(ParseException e) {
	        throw new IllegalArgumentException("Parse error: " + e.getMessage());
		}catch(TokenMgrError e) {
			throw new IllegalArgumentException("Token manager error: " + e.getMessage());
		}
		
	}
	
	/**
	 * Overwrites value while reusing the parsed tree, so one string can be evaluated against
	 * several systems.
	 */
	public void evaluate(Unit unitsSystem) {
		
		value = root.evaluate(unitsSystem);
		
	}
	
	public double getValue() {
		
		return value;
		
	}
	
	@Override public String toString() {
		
		return root.describe();
		
	}
	
}
