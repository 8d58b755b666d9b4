/*
 * Oriented bounding box made of a center, a rotation and three half-extents along the rotated
 * axes. Construction stores the starting rotation and center as initialRotation and centerOffset.
 * Each transform call builds the current center and rotation from T and those stored values.
 * fromBox makes an unrotated box with the same center and half-sizes as an axis-aligned box.
 */
package com.belmeza.geometry.bounds;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry2.RotationMatrix;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

public class OBB extends BoundingVolume {
	
	public Vector3 center = new Vector3();
	
	public RotationMatrix rotation = new RotationMatrix();
	
	public double semiExtX, semiExtY, semiExtZ;
	
	public RotationMatrix initialRotation;
	
	public Vector3 centerOffset;
	
	/**
	 * initialRotation and centerOffset get new objects, so the copy does not share them with the
	 * source.
	 */
	public OBB(OBB copyFrom) {
		type = ShapeType.OBB;
		rotation.set(copyFrom.rotation);
		center.set(copyFrom.center);
		semiExtX = copyFrom.semiExtX; semiExtY = copyFrom.semiExtY; semiExtZ = copyFrom.semiExtZ;
		initialRotation = new RotationMatrix(copyFrom.initialRotation);
		centerOffset = new Vector3(copyFrom.centerOffset);
	}
	
	public OBB(RotationMatrix rotation, Vector3 center, double semiExtX, double semiExtY, double semiExtZ) {
		type = ShapeType.OBB;
		this.rotation.set(rotation);
		this.center.set(center);
		this.semiExtX = semiExtX; this.semiExtY = semiExtY; this.semiExtZ = semiExtZ;
		initialRotation = new RotationMatrix();
		initialRotation.set(rotation);
		centerOffset = new Vector3(center);
	}
	
	public Vector3 getCenter() {
		return center;
	}
	
	@Override
	public String toString() {
		return "OBB( center=" + center + " rotation=" + rotation + " semiExt=[" +
				semiExtX + " " + semiExtY + " " + semiExtZ + "] )";
	}
	
	public void transform(Transform2 T) {
		// transform center
		center.transformPointInto(T, centerOffset);
		// current rotation = rotation of the transform combined with the initial rotation
		RotationMatrix R = rotation;
		// R aliases rotation, so these two calls write the combined rotation straight into the
		// field.
		T.getRotation(R);
		R.multiply(initialRotation);
	}
	
	public static OBB fromBox(BoundingBox box) {
		// For example, minX=2 and maxX=6 give a center x of 4 and a semiExtX of 2.
		Vector3 center = new Vector3((box.maxX + box.minX) / 2,
				(box.maxY + box.minY) / 2, (box.maxZ + box.minZ) / 2);
		RotationMatrix R = new RotationMatrix();
		return new OBB(R, center, (box.maxX - box.minX) / 2,
				(box.maxY - box.minY) / 2, (box.maxZ - box.minZ) / 2);
	}

}
