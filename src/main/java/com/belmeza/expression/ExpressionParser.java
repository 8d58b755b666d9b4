/*
 * Turns a formula string into an Expression tree by running the lexer package's Parser over it,
 * with the factory resolving variable names.
 */
package com.belmeza.expression;

import com.belmeza.lexer.LexerException;
import com.belmeza.lexer.ParseException;
import com.belmeza.lexer.Parser;

import java.io.StringReader;

public class ExpressionParser
{
	VariableFactory factory;
	
	public ExpressionParser(VariableFactory factory)
	{
		this.factory = factory;
	}
	
	/**
	 * Parse errors and token errors are both rethrown as IllegalArgumentException carrying only
	 * the message, with no cause attached.
	 */
	public Expression parse( String formula )
	{
		try
		{
			return new Parser(new StringReader( formula )).parse(factory);
		}
		catch (ParseException parseException)
		{
			throw new IllegalArgumentException("Equation not valid: " + parseException.getMessage());
		}
		catch (LexerException lexerException)
		{
			throw new IllegalArgumentException("Equation not valid, token error: " + lexerException.getMessage());
		}
	}
}
