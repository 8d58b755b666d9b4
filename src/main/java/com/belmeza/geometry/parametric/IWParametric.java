package com.belmeza.geometry.parametric;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Mesh;

/**
 * Parametric objects are (synthetic) faces that can be constructed from scratch
 * from sets of parameters. (like boxes, cylinders and cones)
 */
public interface IWParametric {

    /**
     * Build a face array for this parametric object.
     *
     * @return the face array.
     */
    Mesh createFaceArray();

    /**
     * Create a bounding box for this parametric object.
     *
     * @return the bounding box.
     */
    BoundingBox createBounds();

    /**
     * Getter for this parametric object's type
     *
     * @return this parametric object's type
     */
    WParametricType getType();

    /**
     * @return a clone of this parametric.
     */
    IWParametric clone();
}
