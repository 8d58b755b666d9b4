/*
 * A surface patch backed by a polygon group, which iterates the faces of the group's geometry on
 * each call. release clears the group, so no iteration may follow it.
 */
package com.belmeza.raytrace;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Face;
import com.belmeza.geometry.model.Group2;

import java.util.Iterator;

public class PrimitivePatch extends SurfacePatch {

    public Group2 primitive;

    public PrimitivePatch(SurfaceBatch owner, BoundingBox box, Group2 group) {
        super(owner, box);
        this.primitive = group;
    }

    @Override
    public Iterator<Face> iterateFaces() {
        return this.primitive.geometry.faces();
    }

    @Override
    public void release() {
        this.primitive = null;
    }
}
