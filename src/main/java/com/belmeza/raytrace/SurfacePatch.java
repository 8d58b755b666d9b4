package com.belmeza.raytrace;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Face;
import com.belmeza.geometry.bounds.OBB;

import java.util.Iterator;

/**
 * Base class for individual renderable surface patches within a scene body.
 * 
 * Each patch wraps a single face or face group and holds an oriented bounding box
 * for front-to-back intersection ordering.
 */
public abstract class SurfacePatch {

    public final SurfaceBatch owner;
    public final OBB bounds;

    /**
     * The OBB is derived from the given box once, at construction.
     */
    public SurfacePatch(SurfaceBatch owner, BoundingBox aabb) {
        this.owner = owner;
        this.bounds = OBB.fromBox(aabb);
    }

    /**
     * Returns an iterator over the faces that compose this surface patch.
     */
    public abstract Iterator<Face> iterateFaces();

    /**
     * Releases owned resources to free memory.
     */
    public abstract void release();

    @Override
    public String toString() {
        // Shows the world object's name and this patch's index. The index is -1 once the patch is
        // no longer in the owner's list.
        return String.format("%s/%d", owner.source.getLink().getName(), owner.faces.indexOf(this));
    }
}
