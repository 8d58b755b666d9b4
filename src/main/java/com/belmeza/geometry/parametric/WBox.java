/*
 * Models a box centred on the z axis in x and y and standing on z = 0, and turns it into a
 * six-quad mesh and a bounding box. X and y are held as half widths while z is held as the full
 * height. The z accessors therefore convert by a factor of two, while the three-argument
 * constructor and clone take the z value as a full height. createFaceArray lays out eight corners,
 * then one plane per face, then four vertices per face in the same face order.
 */
package com.belmeza.geometry.parametric;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.MeshWriter;
import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;

public class WBox implements IWParametric {

    private double xSemiExtension;
    private double ySemiExtension;
    private double zFullExtent;		// This is a full extent, while the others are semi extents.

    public double getXSemiExtension() {
        return xSemiExtension;
    }

    public double getYSemiExtension() {
        return ySemiExtension;
    }

    /**
     * Example: a stored full extent of 3 reads back as 1.5.
     */
    public double getZSemiExtension() {
        return zFullExtent / 2;
    }

    public double[] getSemiExtensions() {
        return new double[]{xSemiExtension, ySemiExtension, zFullExtent / 2};
    }

    public void setXSemiExtension(double semiExtension) {
        xSemiExtension = semiExtension;
    }

    public void setYSemiExtension(double semiExtension) {
        ySemiExtension = semiExtension;
    }

    public void setZSemiExtension(double semiExtension) {
        zFullExtent = 2 * semiExtension;
    }

    /**
     * Arrays that are null or not of length 3 are ignored, leaving the box unchanged.
     */
    public void setSemiExtensions(double[] semiExtensions) {
        if ((semiExtensions != null) && (semiExtensions.length == 3)) {
            xSemiExtension = semiExtensions[0];
            ySemiExtension = semiExtensions[1];
            zFullExtent = 2 * semiExtensions[2];
        }
    }

    public WBox() {
        xSemiExtension = 0.5;
        ySemiExtension = 0.5;
        zFullExtent = 2 * 0.5;
    }

    /**
     * x and y are half widths but z is the full height, and each must be positive; for example (1,
     * 1, 2) gives a 2 x 2 x 2 cube.
     */
    public WBox(double xExtent, double yExtent, double zExtent) {
        if ((xExtent <= 0) || (yExtent <= 0) || (zExtent <= 0)) {
            throw new IllegalArgumentException("Box dimensions must  be positive numbers");
        }
        xSemiExtension = xExtent;
        ySemiExtension = yExtent;
        zFullExtent = zExtent;
    }

    @Override
    public Mesh createFaceArray() {
        Vector3[] corner = new Vector3[8];

        double x = this.xSemiExtension;
        double y = this.ySemiExtension;
        double z = this.zFullExtent;

        // Corners 0 to 3 form the top at z = full height and corners 4 to 7 the bottom at z = 0;
        // corner 7 lies under corner 0 and corner 4 under corner 1.
        corner[0] = new Vector3(x, y, z);
        corner[1] = new Vector3(x, -y, z);
        corner[2] = new Vector3(-x, -y, z);
        corner[3] = new Vector3(-x, y, z);

        corner[4] = new Vector3(x, -y, 0);
        corner[5] = new Vector3(-x, -y, 0);
        corner[6] = new Vector3(-x, y, 0);
        corner[7] = new Vector3(x, y, 0);

        // Six faces of four vertices each give 24 vertex slots.
        Mesh fa = new Mesh(6, 24, false, false);
        MeshWriter wtw = new MeshWriter(fa);
        int count4 = 4;

        Plane[] face = new Plane[6];

        // Each plane is built from the first three corners of the quad written at the same index
        // below, so the two lists must stay in step.
        face[0] = new Plane(corner[0], corner[3], corner[2]);
        face[1] = new Plane(corner[5], corner[2], corner[3]);

        face[2] = new Plane(corner[4], corner[5], corner[6]);

        face[3] = new Plane(corner[0], corner[1], corner[4]);

        face[4] = new Plane(corner[1], corner[2], corner[5]);

        face[5] = new Plane(corner[7], corner[6], corner[3]);

        int i;
        for (i = 0; i < face.length; i++) {
            wtw.setFace(i, count4, face[i]);
        }
        // Set the corners of the quads.
        i = 0;
        // i is a vertex offset that advances by four per quad: 0, 4, 8, 12, 16, 20.
        wtw.setQuad(i, corner[0], corner[3], corner[2], corner[1]);
        i = i + count4;
        wtw.setQuad(i, corner[5], corner[2], corner[3], corner[6]);
        i = i + count4;
        wtw.setQuad(i, corner[4], corner[5], corner[6], corner[7]);
        i = i + count4;
        wtw.setQuad(i, corner[0], corner[1], corner[4], corner[7]);
        i = i + count4;
        wtw.setQuad(i, corner[1], corner[2], corner[5], corner[4]);
        i = i + count4;
        wtw.setQuad(i, corner[7], corner[6], corner[3], corner[0]);

        return fa;
    }

    @Override
    public WBox clone() {
        // zFullExtent goes in as the constructor's z argument, which is stored unchanged as the
        // full height.
        return new WBox(xSemiExtension, ySemiExtension, zFullExtent);
    }

    @Override
    public WParametricType getType() {
        return WParametricType.BOX;
    }

    @Override
    public BoundingBox createBounds() {
        BoundingBox bounds = new BoundingBox();

        //centered on x and y, resting on z = 0
        bounds.minX = -xSemiExtension;
        bounds.maxX = xSemiExtension;

        bounds.minY = -ySemiExtension;
        bounds.maxY = ySemiExtension;

        bounds.minZ = 0;
        bounds.maxZ = zFullExtent;

        return bounds;
    }
}
