/*
 * Extends a plane with a second plane, the twin, which transform passes as the source to
 * setTransformedFrom. scaleOffset scales the offset w of both planes together, so they stay in
 * step.
 */
package com.belmeza.collision2;

import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Transform2;

public class Triangle extends Plane {
    public final Plane twin;
    public int index;
    boolean front = true;

    public Triangle(Vertex v1, Vertex v2, Vertex v3) {
        super(v1, v2, v3);
        // The twin is built from this plane's values at construction.
        this.twin = new Plane(this);
    }

    /**
     * Uses the given plane itself as the twin rather than making a new one.
     */
    public Triangle(Plane twin) {
        super(twin);
        this.twin = twin;
    }

    public Triangle(double x, double y, double z, double w) {
        super(x, y, z, w);
        this.twin = new Plane(this);
    }

    @Override
    public void transform(Transform2 tf) {
        this.setTransformedFrom(tf, this.twin);
    }

    void scaleOffset(double scale) {
        this.w *= scale;
        this.twin.w *= scale;
    }

    @Override
    public String toString() {
        return String.format("[%f %f %f %f]", x, y, z, w);
    }
}
