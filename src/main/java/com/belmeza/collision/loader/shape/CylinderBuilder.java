/*
 * Creates a Cylinder2 from the cylinder element's radius and height; any other element type gives
 * null, so build returns no node.
 */
package com.belmeza.collision.loader.shape;

import com.belmeza.collision.loader.GeometryBuilder;
import com.belmeza.collision2.Cylinder2;
import com.belmeza.collision2.Geometry;
import com.belmeza.binding.collision.XCylinderType;
import com.belmeza.binding.collision.XGeometryType;

public class CylinderBuilder extends GeometryBuilder {

	@Override
	protected Geometry createShape(XGeometryType geomType) {
		if (geomType instanceof XCylinderType) {
			XCylinderType cylinder = (XCylinderType) geomType;
			return new Cylinder2(cylinder.getRadius(), cylinder.getHeight());
		}
		return null;
	}

}
