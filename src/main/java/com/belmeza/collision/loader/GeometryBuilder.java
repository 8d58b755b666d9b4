/*
 * Template for turning one XML geometry element into a GeometryNode tree. build asks the subclass
 * for the concrete shape; if the subclass returns null, no node is produced. Otherwise the shape
 * gets the element's id as its name and its world transform from the transform attribute, and is
 * wrapped in a node. Nested child elements are built through the GeometryLoader passed in, which
 * picks a builder by each child's class, so recursion alternates between the loader and the
 * builders.
 */
package com.belmeza.collision.loader;

import com.belmeza.collision.GeometryNode;
import com.belmeza.collision2.Geometry;
import com.belmeza.binding.collision.XChildrenList;
import com.belmeza.binding.collision.XGeometryType;
import com.belmeza.geometry2.Transform2;

import java.util.ArrayList;
import java.util.List;

public abstract class GeometryBuilder {

	public GeometryNode build(XGeometryType geomType, GeometryLoader bodyBuilder) throws Exception {
		Geometry geom = createShape(geomType);
		if (geom != null) {
			geom.setName(geomType.getId());
			applyTransform(geom, geomType);
			GeometryNode body = new GeometryNode(geom);
			addChildren(bodyBuilder, body, geomType.getChildren());
			return body;
		}
		return null;
	}
	
	protected abstract Geometry createShape(XGeometryType geomType) throws Exception;

	/**
	 * Children that produce no node are dropped. setChildren is called only when at least one
	 * child was built, so a node with no usable children keeps whatever children it had.
	 */
	protected void addChildren(GeometryLoader builder, GeometryNode body, XChildrenList xml) throws Exception {
		if (xml == null) return;
		List<XGeometryType> children = xml.getBoxOrSphereOrCylinder();
		if (children != null) {
			List<GeometryNode> list = new ArrayList<GeometryNode>();
			for (int i = 0; i < children.size(); i++) {
				GeometryNode subBody = builder.buildBody(children.get(i));
				if (subBody != null) {
					list.add(subBody);
				}
			}
			if (!list.isEmpty()) {
				body.setChildren(list);
			}
		}
	}

	// The transform attribute holds 12 space-separated values, copied in order
	protected void applyTransform(Geometry geom, XGeometryType geometryType) {
		// A string with any other count leaves the world transform unchanged. Because splitting is
		// on single spaces, a doubled space adds an empty token and changes the count. The values
		// fill three rows of four, row by row.
		String[] args = geometryType.getTransform().split(" ");
		if (args.length == 12) {
			Transform2 transform = geom.getWorldTransform();
			transform.m00 = Double.parseDouble(args[0]);
			transform.m01 = Double.parseDouble(args[1]);
			transform.m02 = Double.parseDouble(args[2]);
			transform.m03 = Double.parseDouble(args[3]);
			transform.m10 = Double.parseDouble(args[4]);
			transform.m11 = Double.parseDouble(args[5]);
			transform.m12 = Double.parseDouble(args[6]);
			transform.m13 = Double.parseDouble(args[7]);
			transform.m20 = Double.parseDouble(args[8]);
			transform.m21 = Double.parseDouble(args[9]);
			transform.m22 = Double.parseDouble(args[10]);
			transform.m23 = Double.parseDouble(args[11]);
		}
	}

}
