/*
 * Read-only view of one polygon: its vertex count, a vertex copy, its plane and its centroid.
 */
package com.belmeza.geometry;

import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;

public interface Face {

	public int vertexCount();

	public Vector3[] copyVertices(Vector3[] array);

	public void fillPlane(Plane plane);

	public void computeCentroid(Vector3 result);

}
