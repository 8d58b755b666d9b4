/*
 * Holds three vectors and two extents as a fixed texture projection frame. It copies every vector
 * into its own fields on construction and out into caller-supplied vectors on read, so callers
 * never share its vectors. copy and clone build a new frame through the copy constructor.
 */
package com.belmeza.geometry.texture;

import com.belmeza.geometry2.Vector3;

public final class ProjectionFrame {

    private final Vector3 uAxis = new Vector3();
    private final Vector3 vAxis = new Vector3();
    private final Vector3 wAxis = new Vector3();

    private final double extentU;
    private final double extentV;

    private final double maxExtent;

    public ProjectionFrame(Vector3 uAxis, Vector3 vAxis, Vector3 wAxis, double extentU, double extentV) {
        this.uAxis.set(uAxis);
        this.vAxis.set(vAxis);
        this.wAxis.set(wAxis);

        this.extentU = extentU;
        this.extentV = extentV;
        this.maxExtent = this.extentU > this.extentV ? this.extentU : this.extentV;
    }

    public ProjectionFrame(ProjectionFrame other) {
        this(other.uAxis, other.vAxis, other.wAxis, other.extentU, other.extentV);
    }

    /**
     * Fills the given vector rather than returning the field.
     */
    public void getUAxis(Vector3 uVector3) {
        uVector3.set(uAxis);
    }

    public void getVAxis(Vector3 vVector3) {
        vVector3.set(vAxis);
    }

    public void getWAxis(Vector3 wVector3) {
        wVector3.set(wAxis);
    }

    public double getExtentU() {
        return this.extentU;
    }

    public ProjectionFrame copy() {
        return new ProjectionFrame(this);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
