/*
 * Creates a Box2 from the box element's x, y and z values; any other element type gives null, so
 * build returns no node.
 */
package com.belmeza.collision.loader.shape;

import com.belmeza.collision.loader.GeometryBuilder;
import com.belmeza.collision2.Box2;
import com.belmeza.collision2.Geometry;
import com.belmeza.binding.collision.XBoxType;
import com.belmeza.binding.collision.XGeometryType;

public class BoxBuilder extends GeometryBuilder {

	@Override
	protected Geometry createShape(XGeometryType geomType) {
		if (geomType instanceof XBoxType) {
			XBoxType box = (XBoxType) geomType;
			return new Box2(box.getX(), box.getY(), box.getZ());
		}
		return null;
	}

}
