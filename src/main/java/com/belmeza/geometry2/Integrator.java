/*
 * Abstract SymMatrix3 subclass whose subclasses implement integrate over a Transform2 and step dt.
 */
package com.belmeza.geometry2;

public abstract class Integrator extends SymMatrix3 {	
	protected double uX, uY, uZ;
	protected double vX, vY, vZ;
	protected Integrator() {
	}
	public abstract void integrate(Transform2 t, double dt);
}
