/*
 * Axis-aligned box kept as six public extremes that grow in place. reset() empties it, and
 * addPoint, union and addTransformed only move minimums down and maximums up. addTransformed
 * bounds a transformed box from its centre and half-sizes instead of its eight corners.
 */
package com.belmeza.geometry;

import com.belmeza.geometry2.Transform2;

public class BoundingBox {

	public BoundingBox() {
		reset();
	}
	
	public BoundingBox(BoundingBox bbox) {
		set(bbox);
	}
	
	public double minX, maxX;
	public double minY, maxY;
	public double minZ, maxZ;
	
	/**
	 * Widens this box to hold bbox mapped by t, using m00–m22 as the linear part and m03, m13, m23
	 * as translation. Each new half-extent is the sum of |row entry| × old half-size. Example: x
	 * in [0,2], y in [0,4], z 0, with m00=0, m01=-1, m10=1, m11=0. The centre is (1,2,0) and the
	 * half-sizes are (1,2,0), so X becomes -2 ± 2 = [-4,0] and Y becomes 1 ± 1 = [0,2].
	 */
	public void addTransformed(BoundingBox bbox, Transform2 t) {
		double halfSizeX = 0.5 * (bbox.maxX - bbox.minX);
		double halfSizeY = 0.5 * (bbox.maxY - bbox.minY);
		double halfSizeZ = 0.5 * (bbox.maxZ - bbox.minZ);
		double centerX   = 0.5 * (bbox.maxX + bbox.minX);
		double centerY   = 0.5 * (bbox.maxY + bbox.minY);
		double centerZ   = 0.5 * (bbox.maxZ + bbox.minZ);

		double halfExtentX = Math.abs(t.m00) * halfSizeX
			+ Math.abs(t.m01) * halfSizeY
			+ Math.abs(t.m02) * halfSizeZ;
		double newCenterX = t.m00 * centerX + t.m01 * centerY + t.m02 * centerZ + t.m03;
		if (newCenterX - halfExtentX < minX)
			minX = newCenterX - halfExtentX;
		if (newCenterX + halfExtentX > maxX)
			maxX = newCenterX + halfExtentX;

		double halfExtentY = Math.abs(t.m10) * halfSizeX
			+ Math.abs(t.m11) * halfSizeY
			+ Math.abs(t.m12) * halfSizeZ;
		double newCenterY = t.m10 * centerX + t.m11 * centerY + t.m12 * centerZ + t.m13;
		if (newCenterY - halfExtentY < minY)
			minY = newCenterY - halfExtentY;
		if (newCenterY + halfExtentY > maxY)
			maxY = newCenterY + halfExtentY;

		double halfExtentZ = Math.abs(t.m20) * halfSizeX
			+ Math.abs(t.m21) * halfSizeY
			+ Math.abs(t.m22) * halfSizeZ;
		double newCenterZ = t.m20 * centerX + t.m21 * centerY + t.m22 * centerZ + t.m23;
		if (newCenterZ - halfExtentZ < minZ)
			minZ = newCenterZ - halfExtentZ;
		if (newCenterZ + halfExtentZ > maxZ)
			maxZ = newCenterZ + halfExtentZ;
	}
	
	
	public void union(BoundingBox bbox) {
		if (bbox.minX < minX)
			minX = bbox.minX;
		if (bbox.minY < minY)
			minY = bbox.minY;
		if (bbox.minZ < minZ)
			minZ = bbox.minZ;
		if (bbox.maxX > maxX)
			maxX = bbox.maxX;
		if (bbox.maxY > maxY)
			maxY = bbox.maxY;
		if (bbox.maxZ > maxZ)
			maxZ = bbox.maxZ;
	}
	
	public void addPoint(double x, double y, double z) {
		if (x < minX)
			minX = x;
		if (y < minY)
			minY = y;
		if (z < minZ)
			minZ = z;
		if (x > maxX)
			maxX = x;
		if (y > maxY)
			maxY = y;
		if (z > maxZ)
			maxZ = z;
	}

	/**
	 * These extremes mean the first addPoint or union sets every bound outright. A box left in
	 * this state reads min > max.
	 */
	public void reset() {
		minX = Double.MAX_VALUE;
		maxX = -Double.MAX_VALUE;
		minY = Double.MAX_VALUE;
		maxY = -Double.MAX_VALUE;
		minZ = Double.MAX_VALUE;
		maxZ = -Double.MAX_VALUE;
	}

	public void set(BoundingBox bbox) {
		minX = bbox.minX;
		maxX = bbox.maxX;
		minY = bbox.minY;
		maxY = bbox.maxY;
		minZ = bbox.minZ;
		maxZ = bbox.maxZ;
	}

	public void scale(double scale) {
		minX *= scale;
		maxX *= scale;
		minY *= scale;
		maxY *= scale;
		minZ *= scale;
		maxZ *= scale;
	}
	
	public String toString() {
		return "xm: "+minX+"; xM: "+maxX+"; "+"ym: "+minY+"; yM: "+maxY+"; "+"zm: "+minZ+"; zM: "+maxZ;
	}
	
	
}
