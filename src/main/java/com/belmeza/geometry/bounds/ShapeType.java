/*
 * Kinds a bounding volume can be tagged with; OBB constructors set OBB.
 */
package com.belmeza.geometry.bounds;

public enum ShapeType {
	
	SPHERE,
	OBB
	
}
