/*
 * Parses a unit expression, such as a length divided by a time, into a tree of unit terms by
 * recursive descent, with one token of lookahead taken from the expression2 token manager. Each
 * method leaves current on the first token it did not consume. Token kinds from ParserConstants
 * decide both the structure and which unit enum a name maps to.
 */
package com.belmeza.units.expression.parser;

import com.belmeza.expression2.CharReader;
import com.belmeza.expression2.ExpressionParser;
import com.belmeza.expression2.ParseException;
import com.belmeza.expression2.ParserConstants;
import com.belmeza.expression2.Token;
import com.belmeza.units.AngleUnit;
import com.belmeza.units.LengthUnit;
import com.belmeza.units.MassUnit;
import com.belmeza.units.TimeUnit;
import com.belmeza.units.expression.AngleTerm;
import com.belmeza.units.expression.DivideExpr;
import com.belmeza.units.expression.Expression;
import com.belmeza.units.expression.LengthTerm;
import com.belmeza.units.expression.MassTerm;
import com.belmeza.units.expression.MultiplyExpr;
import com.belmeza.units.expression.PowerExpr;
import com.belmeza.units.expression.TimeTerm;

import java.io.IOException;
import java.io.Reader;

/**
 * Unit expressions: term (('*' | '/') term)*, term = factor ('^' ['-'] number)?, factor = unit | '(' expression ')'.
 */
public class UnitParser implements ParserConstants {

	private final ExpressionParser tokens;
	private Token current;
	
	public UnitParser(Reader in) {
		
		try {
			tokens = new ExpressionParser(new CharReader(in));
		} catch (IOException e) {
			// An I/O failure opening the reader becomes a TokenMgrError.
			throw new TokenMgrError(e.getMessage());
		}
		
	}
	
	public Expression parse() {
		
		current = tokens.nextToken();
		Expression result = expression();
		// Leftover tokens after a complete expression are an error.
		if (current.kind != EOF)
			throw unexpected();
		return result;
		
	}
	
	private Expression expression() {
		
		Expression result = term();
		while (current.kind == TIMES || current.kind == DIVIDE) {
			int operator = current.kind;
			current = tokens.nextToken();
			Expression right = term();
			// Left fold: "m/s*kg" becomes MultiplyExpr(DivideExpr(m, s), kg).
			result = operator == TIMES ? new MultiplyExpr(result, right) : new DivideExpr(result, right);
		}
		return result;
		
	}
	
	private Expression term() {
		
		Expression base = factor();
		// Only one '^' per term, and the exponent is a literal number, not an expression: "m^-2"
		// gives PowerExpr(m, -2.0); "(m^2)^3" needs the parentheses.
		if (current.kind != POWER)
			return base;
		current = tokens.nextToken();
		double sign = 1.0;
		if (current.kind == MINUS) {
			sign = -1.0;
			current = tokens.nextToken();
		}
		if (current.kind != NUMBER)
			throw unexpected();
		double exponent = sign * Double.parseDouble(current.image);
		current = tokens.nextToken();
		return new PowerExpr(base, exponent);
		
	}
	
	private Expression factor() {
		
		Token t = current;
		if (t.kind == LPAREN) {
			current = tokens.nextToken();
			Expression inner = expression();
			if (current.kind != RPAREN)
				throw unexpected();
			current = tokens.nextToken();
			return inner;
		}
		// Kinds up to RPAREN and from NUMBER on are not unit names; the kinds between them are,
		// grouped by range.
		if (t.kind <= RPAREN || t.kind >= NUMBER)
			throw unexpected();
		current = tokens.nextToken();
		// FEET is matched by kind, not by image, before the length range is tried.
		if (t.kind == FEET)
			return new LengthTerm(LengthUnit.feet);
		// Lower kinds are lengths, mapped by the enum's valueOf on the token image, which throws
		// if no constant has that name.
		if (t.kind < FEET)
			return new LengthTerm(LengthUnit.valueOf(t.image));
		// Kinds after FEET up to 23 are time units, up to 27 mass units, and the rest angle units.
		if (t.kind <= 23)
			return new TimeTerm(TimeUnit.valueOf(t.image));
		if (t.kind <= 27)
			return new MassTerm(MassUnit.valueOf(t.image));
		return new AngleTerm(AngleUnit.valueOf(t.image));
		
	}
	
	private ParseException unexpected() {
		
		return new ParseException("Encountered \"" + current.image + "\" at line " + current.beginLine + ", column " + current.beginColumn);
		
	}
	
}
