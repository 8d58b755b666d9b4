/*
 * Base of bounding shapes; OBB sets the type field to its kind.
 */
package com.belmeza.geometry.bounds;

public abstract class BoundingVolume {
	
	public ShapeType type;

}
