/*
 * Parses unit expressions and evaluates them against the MMKS system, giving the factor that takes
 * one of the named unit into MMKS base units; malformed or unknown units are rejected.
 */
package com.belmeza.units.expression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belmeza.units.MmksUnit;

import org.junit.jupiter.api.Test;

public class UnitParserTest {

	private static double scale(String units) {
		ExpressionParser parser = new ExpressionParser(units);
		parser.evaluate(MmksUnit.getInstance());
		return parser.getValue();
	}

	@Test
	public void unitExpressionsScaleIntoTheUnitSystem() {
		// Degrees become radians, π/180, and seconds stay seconds.
		assertEquals(Math.PI / 180, scale("deg/s^2"), 1e-15);
		// Lengths are in millimetres, so (1000 mm/s)^2 = 1e6.
		assertEquals(1e6, scale("(m / s)^2"), 1e-6);
		// 1 kg times 304.8 mm gives 304.8, and min^-1 gives 1/60.
		assertEquals(304.8, scale("Kg*ft"), 1e-9);
		assertEquals(1.0 / 60, scale("min^-1"), 1e-15);
		// Every unit cancels, leaving 1.
		assertEquals(1.0, scale("m/Km*Km/m/mm*mm"), 1e-12);
	}

	@Test
	public void malformedExpressionsAreRefused() {
		// These are a trailing operator, a unit the parser does not know, and an unclosed
		// parenthesis.
		assertThrows(IllegalArgumentException.class, () -> scale("mm/"));
		assertThrows(IllegalArgumentException.class, () -> scale("yard"));
		assertThrows(IllegalArgumentException.class, () -> scale("(mm"));
	}

}
