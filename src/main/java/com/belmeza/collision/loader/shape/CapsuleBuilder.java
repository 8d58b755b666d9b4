/*
 * Creates a Capsule from the capsule element's radius and height; any other element type gives
 * null, so build returns no node.
 */
package com.belmeza.collision.loader.shape;

import com.belmeza.collision.loader.GeometryBuilder;
import com.belmeza.collision2.Capsule;
import com.belmeza.collision2.Geometry;
import com.belmeza.binding.collision.XCapsuleType;
import com.belmeza.binding.collision.XGeometryType;

public class CapsuleBuilder extends GeometryBuilder {

	@Override
	protected Geometry createShape(XGeometryType geomType) {
		if (geomType instanceof XCapsuleType) {
			XCapsuleType capsule = (XCapsuleType) geomType;
			return new Capsule(capsule.getRadius(), capsule.getHeight());
		}
		return null;
	}

}
