package com.belmeza.raytrace;

import com.belmeza.geometry.bounds.OBB;
import com.belmeza.geometry2.MathUtil;
import com.belmeza.geometry2.Vector3;

/**
 * Tests whether a ray intersects an oriented bounding box using the slab method,
 * computing the ray's entry and exit parameters (tNear, tFar).
 */
public class SlabTester {

    final Vector3 origin = new Vector3();
    final Vector3 direction = new Vector3();
    double tNear, tFar;

    private final Vector3 scratch = new Vector3();

    /**
     * The segment runs from near (t = 0) to far (t = 1). Example: near (0,0,0) and far (10,0,0)
     * put the point x = 5 at t = 0.5.
     */
    void setRay(Vector3 far, Vector3 near) {
        origin.set(near);
        direction.setDifference(far, near);
    }

    /**
     * tNear and tFar hold the entry and exit parameters only after a true result.
     */
    public boolean intersects(OBB box) {
        double slabEntry, slabExit;
        double t1 = Float.MIN_VALUE;
        double t2 = Float.MAX_VALUE;

        double[] extents = {
            box.semiExtX, box.semiExtY, box.semiExtZ
        };

        for (int axis = 0; axis < 3; axis++) {
            box.rotation.getColumn(axis, scratch);

            // Slab plane offsets along this axis, relative to the box center
            double anchorNear = extents[axis] - (scratch.dot(box.center));
            double anchorFar = -extents[axis] - (scratch.dot(box.center));

            double dirDot = scratch.dot(direction);
            double originDot = scratch.dot(origin);

            if (MathUtil.isNearZero(dirDot)) {
                // Ray is parallel to this slab — check if outside
                if (originDot + anchorNear < 0) {
                    return false;
                }
                if (originDot + anchorFar > 0) {
                    return false;
                }
            } else {
                // With d = dirDot and c = axis·center, these are (c - ext - originDot)/d and (c +
                // ext - originDot)/d, where the ray crosses the two faces of the slab.
                slabEntry = -(originDot + anchorNear) / dirDot;
                slabExit = -(originDot + anchorFar) / dirDot;

                // Ensure entry is the smaller parameter
                if (slabEntry > slabExit) {
                    double swap = slabEntry;
                    slabEntry = slabExit;
                    slabExit = swap;
                }

                // The slab lies wholly before the near point or wholly past the far point.
                if (slabExit < 0) {
                    tNear = -1;
                    return false;
                }
                if (slabEntry > 1.0) {
                    tNear = -1;
                    return false;
                }

                // Narrow the overall interval
                if (slabEntry > t1) {
                    t1 = slabEntry;
                }
                if (slabExit < t2) {
                    t2 = slabExit;
                }

                // An empty overlap means no point of the segment is inside every slab at once.
                if (t1 > t2) {
                    tNear = -1;
                    return false;
                }
            }
        }

        tNear = t1;
        tFar = t2;
        return true;
    }
}
