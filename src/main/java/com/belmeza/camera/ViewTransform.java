/*
 * One step of a camera path. applyTranslation and applyCenter copy their vector into dst, and
 * applyPivot writes center - pivot × distance. For example, pivot (0,0,1), distance 5 and center
 * (1,2,3) give (1,2,-2).
 */
package com.belmeza.camera;

import com.belmeza.geometry2.Vector3;

public class ViewTransform {
public final Vector3 translation;
public final Vector3 center;
public final Vector3 pivot = new Vector3();
public final Vector3 scratch = new Vector3();

public double distance;

public ViewTransform() {
	center = new Vector3();
	translation = new Vector3();
}

public void applyTranslation(Vector3 dst) {
	dst.set(translation);
}

public void applyCenter(Vector3 dst) {
	dst.set(center);
}

public void applyPivot(Vector3 dst) {
	dst.set(pivot);
	dst.scale(-distance);
	dst.add(center);
}
}
