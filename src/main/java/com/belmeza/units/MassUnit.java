/*
 * Mass units with their size in kilograms; pound and lb carry the same factor, 0.45359237.
 */
package com.belmeza.units;

public enum MassUnit implements Scalable {
	Kg(1.0), g(1.0/1000), pound(0.45359237), lb(0.45359237);
	
	private final double factor;
	
	MassUnit(double factor) {
		this.factor = factor;
	}

	@Override
	public double getFactor() {
		
		return factor;
		
	}
	
}
