/*
 * Checks that UnitConverter returns the factor from one unit to another of the same kind, and
 * rejects a pair of different kinds.
 */
package com.belmeza.units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

public class UnitConverterTest {

	@Test
	public void convertsBetweenUnitsOfOneKindOnly() {
		// One metre is 1000 mm and one inch is 25.4 mm; length to mass throws
		// IllegalArgumentException.
		assertEquals(1000.0, UnitConverter.convert(LengthUnit.m, LengthUnit.mm), 1e-9);
		assertEquals(25.4, UnitConverter.convert(LengthUnit.inch, LengthUnit.mm), 1e-9);
		assertThrows(IllegalArgumentException.class, () -> UnitConverter.convert(LengthUnit.m, MassUnit.Kg));
	}

}
