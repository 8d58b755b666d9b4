/*
 * Creates a Sphere2 from the sphere element's radius; any other element type gives null, so build
 * returns no node.
 */
package com.belmeza.collision.loader.shape;

import com.belmeza.collision.loader.GeometryBuilder;
import com.belmeza.collision2.Geometry;
import com.belmeza.collision2.Sphere2;
import com.belmeza.binding.collision.XGeometryType;
import com.belmeza.binding.collision.XSphereType;

public class SphereBuilder extends GeometryBuilder {

	@Override
	protected Geometry createShape(XGeometryType geomType) {
		if (geomType instanceof XSphereType) {
			XSphereType sphere = (XSphereType) geomType;
			return new Sphere2(sphere.getRadius());
		}
		return null;
	}

}
