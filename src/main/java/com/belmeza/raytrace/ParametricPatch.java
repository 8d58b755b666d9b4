/*
 * A surface patch backed by a parametric surface. Its face array is built once in the constructor
 * and reused by every call to iterateFaces. release drops both references, so iterateFaces must
 * not be called after it.
 */
package com.belmeza.raytrace;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Face;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.parametric.IWParametric;

import java.util.Iterator;

public class ParametricPatch extends SurfacePatch {

    public IWParametric parametric;
    private Mesh faceArray;

    public ParametricPatch(SurfaceBatch owner, BoundingBox aabb, IWParametric surface) {
        super(owner, aabb);
        this.parametric = surface;
        this.faceArray = surface.createFaceArray();
    }

    @Override
    public Iterator<Face> iterateFaces() {
        return faceArray.faces();
    }

    @Override
    public void release() {
        this.parametric = null;
        this.faceArray = null;
    }
}
