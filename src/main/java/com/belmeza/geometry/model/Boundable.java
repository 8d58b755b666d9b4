package com.belmeza.geometry.model;

import com.belmeza.geometry.BoundingBox;

/**
 * Something that knows its bounds.
 */
public interface Boundable
{
    /** Gets the encompassing bounding box of the shape. */
    public BoundingBox getBounds();
    
    /** Creates a deep copy */
    public Boundable clone();
}
