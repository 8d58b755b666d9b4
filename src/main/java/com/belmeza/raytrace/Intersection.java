package com.belmeza.raytrace;

import com.belmeza.geometry2.Transform2;

/**
 * Represents a single ray-surface intersection interval record used during
 * intersection ordering. Each instance tracks the parametric range [t1, t2]
 * over which the ray intersects the associated patch.
 */
public class Intersection implements Comparable<Intersection> {

    public SurfacePatch patch;
    public double t1, t2;
    private final double epsilon;

    public Intersection(SurfacePatch aPatch, double first, double last) {
        this.patch = aPatch;
        this.t1 = first;
        this.t2 = last;
        // The tolerance is the reciprocal of the owner's relative size: 200 gives 0.005.
        this.epsilon = 1.0 / patch.owner.source.getRelativeSize();
    }

    /**
     * Orders intersections by rounded start parameter, then by end parameter
     * rounded to five decimals. Never reports two records as equal.
     */
    public int compareOrder(Intersection other) {
        // Rounding to five decimals makes starts of 0.123456 and 0.123459 both 12346, so their
        // order falls to t2.
        double start0 = Math.round(t1 * 100000);
        double start1 = Math.round(other.t1 * 100000);

        if (start0 < start1) {
            return -1;
        } else if (start0 > start1) {
            return 1;
        }

        double weight0 = Math.round(t2 * 100000);
        double weight1 = Math.round(other.t2 * 100000);

        // Ties also return 1. Because of this, a binary search never finds a match and always
        // yields an insertion point.
        if (weight0 < weight1) {
            return -1;
        } else {
            return 1;
        }
    }

    double getEpsilon() {
        return epsilon;
    }

    void transform(Transform2 xform) {
        patch.owner.transform(xform);
    }

    @Override
    public String toString() {
        return String.format("%s t1=%f t2=%f", patch.toString(), t1, t2);
    }

    @Override
    public int compareTo(Intersection o) {
        return this.compareOrder(o);
    }
}
