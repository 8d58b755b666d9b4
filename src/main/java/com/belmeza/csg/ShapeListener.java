/*
 * Passes a world object's transform on to a TransformableHandle: at construction and on each
 * change it reads the transform, converts it to a matrix and hands the float values to the owner.
 * The constructor does not register the listener; the caller adds it to the object.
 */
package com.belmeza.csg;

import com.belmeza.dynamics.WorldObject;
import com.belmeza.dynamics.WorldObjectListener;
import com.belmeza.geometry2.Transform2;
import com.belmeza.matrix.MatrixHolder;

public class ShapeListener implements WorldObjectListener {

    private final TransformableHandle owner;
    private final Transform2 collector = new Transform2();
    private final MatrixHolder transform = new MatrixHolder();

    public ShapeListener(final WorldObject object, final TransformableHandle owner) {
        this.owner = owner;
        onObjectChanged(object);
    }

    @Override
    public void onObjectChanged(final WorldObject object) {
        object.readTransform(collector);
        transform.copyFrom(collector);
        owner.setTransform(transform.values);
    }

    @Override
    public void onObjectRemoved(final WorldObject object) {
    }
}
