/*
 * Length units with their size in metres, for example inch is 0.0254 and Km is 1000; custom is
 * fixed at 1.
 */
package com.belmeza.units;

public enum LengthUnit implements Scalable{
	m(1.0), cm(0.01), mm(1.0/1000), Km(1000.0), inch(0.0254), feet(0.3048), custom(1.0);
	
	private double factor;
	
	LengthUnit(double factor){
		
		this.factor = factor;
		
	}

	@Override
	public double getFactor() {
		
		return this.factor;
		
	}

}
