/*
 * Parses arithmetic equations into Expression trees, binds them to MMKS units with accept, and
 * reads their values. Precedence, functions, constants and unit suffixes are checked, and
 * malformed input must fail at parse time with IllegalArgumentException.
 */
package com.belmeza.lexer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belmeza.expression.Expression;
import com.belmeza.expression.ExpressionParser;
import com.belmeza.units.UnitFactory;
import com.belmeza.units.UnitSystem;

import org.junit.jupiter.api.Test;

public class ParserTest {

	/**
	 * The resolver answers null for every name, so any dotted object reference cannot be resolved.
	 */
	private final ExpressionParser parser = new ExpressionParser(name -> null);

	private double value(String equation) {
		Expression e = parser.parse(equation);
		e.accept(UnitFactory.forSystem(UnitSystem.MMKS));
		return e.getValue();
	}

	@Test
	public void keepsPrecedenceFunctionsAndUnits() {
		// ^ binds tighter than * and a unary minus follows a binary one: 2 * 4^2 - (-1) = 32 + 1 =
		// 33.
		assertEquals(33, value("2 * (1 + 3) ^ 2 - -1"), 1e-12);
		// The power is taken before the unary minus, giving -(2^2) = -4 rather than 4.
		assertEquals(-4, value("-2^2"), 1e-12);
		assertEquals(1, value("sin(pi/2) * abs(-1)"), 1e-12);
		// MMKS angles are radians, so 90 degrees becomes π/2.
		assertEquals(Math.PI / 2, value("90{deg}"), 1e-12);
	}

	@Test
	public void rejectsBadEquations() {
		// Each case breaks the grammar differently: a dangling operator, an unclosed parenthesis,
		// two operands with no operator, and a name the resolver cannot find.
		assertThrows(IllegalArgumentException.class, () -> parser.parse("1 +"));
		assertThrows(IllegalArgumentException.class, () -> parser.parse("(1"));
		assertThrows(IllegalArgumentException.class, () -> parser.parse("1 2"));
		assertThrows(IllegalArgumentException.class, () -> parser.parse("obj.unknown"));
	}

}
