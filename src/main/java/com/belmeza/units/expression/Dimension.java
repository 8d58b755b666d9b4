/*
 * Holds three mutable doubles, one each for length, mass and time, set together by the constructor
 * and changed one at a time by the setters.
 */
package com.belmeza.units.expression;

public class Dimension {

	private double length;
	private double mass;
	private double time;
	
	public Dimension(double length, double mass, double time) {
		
		this.length = length;
		this.mass = mass;
		this.time = time;
		
	}
	
	public double getLength() {
		
		return length;
		
	}
	
	public void setLength(double length) {
		
		this.length = length;
		
	}
	
	public double getMass() {
		
		return mass;
		
	}
	
	public void setMass(double mass) {
		
		this.mass = mass;
		
	}
	
	public double getTime() {
		
		return time;
		
	}
	
	public void setTime(double time) {
		
		this.time = time;
		
	}
	
}
