/*
 * Models a prism whose cross-section is a diamond with tips at (±x,0) and (0,±y), rising from z=0
 * to twice the z semi-extension. createFaceArray and createBounds both take their geometry from
 * the three semi-extensions, while the scale vector affects only the getters named Scaled.
 */
package com.belmeza.geometry.parametric;

import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;
import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.MeshWriter;

public class WRhombus implements IWParametric {

    /**
     * No method of this class changes scale from (1,1,1), so each Scaled getter returns the plain
     * value.
     */
    private final Vector3 scale = new Vector3(1, 1, 1);

    private double xSemiExtension;
    private double ySemiExtension;
    private double zSemiExtension;

    public double getXSemiExtension() {
        return xSemiExtension;
    }

    public double getYSemiExtension() {
        return ySemiExtension;
    }

    public double getZSemiExtension() {
        return zSemiExtension;
    }

    public double[] getSemiExtensions() {
        return new double[]{xSemiExtension, ySemiExtension, zSemiExtension};
    }

    public double getXSemiExtensionScaled() {
        return xSemiExtension * scale.x;
    }

    public double getYSemiExtensionScaled() {
        return ySemiExtension * scale.y;
    }

    public double getZSemiExtensionScaled() {
        return zSemiExtension * scale.z;
    }

    public double[] getSemiExtensionsScaled() {
        return new double[]{xSemiExtension * scale.x, ySemiExtension * scale.y, zSemiExtension * scale.z};
    }

    /**
     * The setters accept any value, unlike the three-argument constructor, which requires all
     * three values to be positive.
     */
    public void setXSemiExtension(double xf) {
        this.xSemiExtension = xf;
    }

    public void setYSemiExtension(double yf) {
        this.ySemiExtension = yf;
    }

    public void setZSemiExtension(double zf) {
        this.zSemiExtension = zf;
    }

    public void setSemiExtensions(double[] e) {
        // A null array or one of the wrong size is ignored without error, and all three values
        // stay as they were.
        if (e == null || e.length != 3) {
            return;
        }

        xSemiExtension = e[0];
        ySemiExtension = e[1];
        zSemiExtension = e[2];
    }

    public WRhombus() {
        // The default gives a diamond 1 unit across in x and y and 1 unit tall.
        xSemiExtension = 0.5;
        ySemiExtension = 0.5;
        zSemiExtension = 0.5;
    }

    public WRhombus(double xf, double yf, double zf) {
        if (xf <= 0 || yf <= 0 || zf <= 0) {
            throw new IllegalArgumentException("Semi-extensions must be positive numbers");
        }

        this.xSemiExtension = xf;
        this.ySemiExtension = yf;
        this.zSemiExtension = zf;
    }

    @Override
    public Mesh createFaceArray() {
        double x = xSemiExtension;
        double y = ySemiExtension;
        // The height is twice the z semi-extension, so the solid sits on z=0 instead of centering
        // on the origin; createBounds uses the same range.
        double z = 2 * zSemiExtension;

        Vector3[] vertices = new Vector3[8];
        // Indices 0 to 3 are the bottom corners going +x, -y, -x, +y, and 4 to 7 repeat them at
        // the top.
        vertices[0] = new Vector3(x, 0, 0);
        vertices[1] = new Vector3(0, -y, 0);
        vertices[2] = new Vector3(-x, 0, 0);
        vertices[3] = new Vector3(0, y, 0);

        vertices[4] = new Vector3(x, 0, z);
        vertices[5] = new Vector3(0, -y, z);
        vertices[6] = new Vector3(-x, 0, z);
        vertices[7] = new Vector3(0, y, z);

        // create mesh
        Mesh mesh = new Mesh(6, 24, false, false);
        // use a temp mesh writer to create faces
        MeshWriter mw = new MeshWriter(mesh);

        // reuse a single plane instance for every face.
        Plane plane = new Plane();

        // The bottom face lists corners 0,1,2,3 and the top lists its corners in reverse, so their
        // planes, taken from the first three points, face opposite ways; each side face joins one
        // bottom edge to the top edge above it.
        addFace(0, mw, plane, vertices[0], vertices[1], vertices[2], vertices[3]);
        addFace(1, mw, plane, vertices[4], vertices[7], vertices[6], vertices[5]);
        addFace(2, mw, plane, vertices[2], vertices[6], vertices[7], vertices[3]);
        addFace(3, mw, plane, vertices[1], vertices[5], vertices[6], vertices[2]);
        addFace(4, mw, plane, vertices[0], vertices[4], vertices[5], vertices[1]);
        addFace(5, mw, plane, vertices[0], vertices[3], vertices[7], vertices[4]);

        return mesh;
    }

    @Override
    public WRhombus clone() {
        return new WRhombus(xSemiExtension, ySemiExtension, zSemiExtension);
    }

    @Override
    public WParametricType getType() {
        return WParametricType.RHOMBUS;
    }

    private static void addFace(int index, MeshWriter mw, Plane plane,
            Vector3 v0, Vector3 v1, Vector3 v2, Vector3 v3) {

        // Only the first three vertices define the plane, and the fourth lies on it because every
        // face here is flat.
        plane.setFromPoints(v0, v1, v2);
        mw.setFace(index, 4, plane);
        // Each face owns four consecutive vertex slots, so face i writes from slot 4*i, and
        // together the six faces fill all 24 slots.
        mw.setQuad(index * 4, v0, v1, v2, v3);
    }

    @Override
    public BoundingBox createBounds() {
        BoundingBox box = new BoundingBox();
        
        box.maxX = xSemiExtension;
        box.minX = -xSemiExtension;
        
        box.maxY = ySemiExtension;
        box.minY = -ySemiExtension;
        
        box.maxZ = 2 * zSemiExtension;
        box.minZ = 0;

        return box;
    }
}
