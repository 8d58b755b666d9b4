/*
 * Time units with their size in seconds, for example ms is 0.001 and h is 3600.
 */
package com.belmeza.units;

public enum TimeUnit implements Scalable{
	s(1.0), ms(1.0/1000), ns(1.0/1000000000), min(60.0), h(3600.0);
	
	private final double factor;
	
	TimeUnit(double factor){
		
		this.factor = factor;
		
	}

	@Override
	public double getFactor() {
		return this.factor;
	}
}
