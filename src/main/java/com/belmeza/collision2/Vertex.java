/*
 * A vector that keeps the untransformed point it was built from as source; transformPoint hands
 * that source to transformPointInto, and scaleWithSource scales both together so they stay in
 * step.
 */
package com.belmeza.collision2;

import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

public class Vertex extends Vector3 {

	public final Vector3 source;
	boolean dirty = true;

	public int index; // position in the vertex array, set while copying

	public Vertex(Vector3 source) {
		super(source.x, source.y, source.z);
		this.source = source;
	}

	public Vertex(double x, double y, double z) {
		super(x, y, z);
		this.source = new Vector3(x, y, z);
	}

	@Override
	public void transformPoint(Transform2 xform) {
		transformPointInto(xform, source);
	}

	void scaleWithSource(double s) {
		scale(s);
		source.scale(s);
	}

	@Override
	public String toString() {
		return String.format("[%f %f %f]", x, y, z);
	}
}
