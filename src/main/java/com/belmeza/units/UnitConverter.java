/*
 * Gives the multiplier from one unit to another of the same kind, and throws
 * IllegalArgumentException when the two runtime classes differ.
 */
package com.belmeza.units;

public class UnitConverter {
	
	public static double convert(Scalable sourceUnit, Scalable destUnit) {
		
		if(sourceUnit.getClass() != destUnit.getClass()) {
			
			throw new IllegalArgumentException("Invalid conversion required between non homogeneous units");
			
		}
		
		// Example: Km to m gives 1000/1 = 1000, so a value in Km times this result is in m.
		return sourceUnit.getFactor() / destUnit.getFactor();
		
	}
	
}
