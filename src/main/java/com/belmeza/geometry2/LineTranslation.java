/*
 * Gives, for parameter t, a translation by t times (b, d, f) from the Ray. integrate writes only
 * the translation column and leaves the 3×3 part of the Transform2 as it was.
 */
package com.belmeza.geometry2;

public class LineTranslation extends Integrator {

	public LineTranslation(Ray line) {
		vX = line.b;
		vY = line.d;
		vZ = line.f;
	}
	
	@Override
	public void integrate(Transform2 transform, double t) {
		transform.m03 = vX * t;
		transform.m13 = vY * t;
		transform.m23 = vZ * t;
	}
	
}
