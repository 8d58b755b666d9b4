/*
 * Builds a Vector4 from four given coordinates, or from a Vector3's x, y and z plus a separate w.
 */
package com.belmeza.geometry2;

public class HomogeneousVector extends Vector4 {
	public HomogeneousVector() {}
	public HomogeneousVector(double x2, double y2, double z2, double w2) {
		this.x=x2;
		this.y=y2;
		this.z=z2;
		this.w=w2;
	}
	
	public HomogeneousVector(Vector3 v, double w2) {
		this.x=v.x;
		this.y=v.y;
		this.z=v.z;
		this.w=w2;
	}
}
