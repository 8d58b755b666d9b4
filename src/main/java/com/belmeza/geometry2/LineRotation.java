/*
 * Produces, for each parameter t, a Transform2 that rotates by angle t about a line. setLine sets
 * the Integrator fields u and v from a Ray, and integrate writes the rotation terms for the 3×3
 * part, then the translation that keeps the line fixed.
 */
package com.belmeza.geometry2;

public class LineRotation extends Integrator {

	private boolean throughOrigin;
	
	public LineRotation(Ray line) {
		setLine(line);
	}
	
	public void setLine(Ray line) {
		uX = line.b;
		uY = line.d;
		uZ = line.f;
		// Only an exactly zero (a, c, e) takes this path; v is then zero and integrate writes no
		// translation.
		if (line.a == 0 && line.c == 0 && line.e == 0) {
			// line passes through the origin, so the motion has no translation part
			throughOrigin = true;
			vX = vY = vZ = 0;
		}
		else {
			// v = p x u
			throughOrigin = false;
			vX = line.c * line.f - line.e * line.d;
			vY = line.b * line.e - line.a * line.f;
			vZ = line.a * line.d - line.c * line.b;
		}
	}
	
	@Override
	public void integrate(Transform2 transform, double t) {
		// cosT holds 1 - cos t. The 3×3 terms rotate by angle t about u and assume u has unit
		// length. Example: u (0,0,1) at t π/2 gives m00 0, m01 -1, m10 1, m11 0, m22 1.
		double cosT = 1-Math.cos(t);
		double sinT = Math.sin(t);
		transform.m00 = 1 - (uZ*uZ + uY*uY) * cosT;
		transform.m11 = 1 - (uZ*uZ + uX*uX) * cosT;
		transform.m22 = 1 - (uX*uX + uY*uY) * cosT;
		transform.m01 = -uZ * sinT + uX*uY * cosT;
		transform.m02 = uY * sinT + uX*uZ * cosT;
		transform.m10 = uZ * sinT + uX*uY * cosT;
		transform.m12 = -uX * sinT + uZ*uY * cosT;
		transform.m20 = -uY * sinT + uX*uZ * cosT;
		transform.m21 = uX * sinT + uZ*uY * cosT;
		transform.m03 = transform.m13 = transform.m23 = 0;
		if (throughOrigin)
			return;
		// x = u × v, and for v = p × u, x/|u|² is the line's point nearest the origin. The
		// translation is (I - R) times that point plus (u·v)·u/|u|², and u·v is zero when v comes
		// from setLine. Example: the line through (1,0,0) along z at π/2 has v (0,-1,0) and x
		// (1,0,0), giving translation (1,-1,0), so (1,0,0) maps to itself.
		double xX = uY * vZ - uZ * vY;
		double xY = vX * uZ - uX * vZ;
		double xZ = uX * vY - vX * uY;
		double _U2 = uX * uX + uY * uY + uZ * uZ;
		double dotUV = uX * vX + uY * vY + uZ * vZ;
		transform.m03 = ((1 - transform.m00) * xX
			- transform.m01 * xY
			- transform.m02 * xZ
			+ dotUV * uX) / _U2; 
		transform.m13 = (-transform.m10 * xX 
			+ (1 - transform.m11) * xY
			- transform.m12 * xZ
			+ dotUV * uY) / _U2; 
		transform.m23 = (-transform.m20 * xX
			- transform.m21 * xY
			+ (1 - transform.m22) * xZ
			+ dotUV * uZ) / _U2;
	}
	
}
