/*
 * Accumulates an axis-aligned bounding box over the vertices passed to include, then build turns
 * it into a ProjectionFrame for planar texture mapping. build places the origin at the transformed
 * minimum corner and rotates the three box edges by the transform's rotation. It keeps the two
 * longest edges as unit axes and passes their lengths along. include must see every vertex before
 * build runs, and getFrame returns null until build has run.
 */
package com.belmeza.geometry.texture;

import com.belmeza.geometry2.RotationMatrix;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

public class ProjectionBuilder {

    // Running upper bound of the included vertices.
    private final Vector3 maxCorner = new Vector3(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
    // Running lower bound of the included vertices.
    private final Vector3 minCorner = new Vector3(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);

    private final Vector3 origin = new Vector3();
    private final Vector3 axisU = new Vector3();
    private final Vector3 axisV = new Vector3();

    private ProjectionFrame frame = null;

    public void include(Vector3 vertex) {
        if (vertex.x > maxCorner.x) {
            maxCorner.x = vertex.x;
        }
        if (vertex.y > maxCorner.y) {
            maxCorner.y = vertex.y;
        }
        if (vertex.z > maxCorner.z) {
            maxCorner.z = vertex.z;
        }

        if (vertex.x < minCorner.x) {
            minCorner.x = vertex.x;
        }
        if (vertex.y < minCorner.y) {
            minCorner.y = vertex.y;
        }
        if (vertex.z < minCorner.z) {
            minCorner.z = vertex.z;
        }
    }

    public void build(Transform2 transform) {
        origin.set(minCorner);
        origin.transformPoint(transform);

        // Box edges are measured before rotation, and only the rotation part of the transform is
        // applied to them, while the origin gets the full transform.
        Vector3 x = new Vector3(maxCorner.x - minCorner.x, 0, 0);
        Vector3 y = new Vector3(0, maxCorner.y - minCorner.y, 0);
        Vector3 z = new Vector3(0, 0, maxCorner.z - minCorner.z);

        RotationMatrix rot = new RotationMatrix();
        transform.getRotation(rot);

        rot.transformPoint(x);
        rot.transformPoint(y);
        rot.transformPoint(z);

        double lxx = x.lengthSquared();
        double lyy = y.lengthSquared();
        double lzz = z.lengthSquared();

        // Pick the two longest box edges as the projection axes.
        if (lyy > lzz) {
            // Example: edges 4, 3 and 1 give squared lengths 16, 9 and 1; y is not longer than x,
            // so U is x and V is y. Ties fall through to the later branches, so a cube gives x and
            // z.
            if (lyy > lxx) {
                axisU.set(y);
                if (lzz > lxx) {
                    axisV.set(z);
                } else {
                    axisV.set(x);
                }
            } else {
                axisU.set(x);
                axisV.set(y);
            }
        } else if (lzz > lxx) {
            axisU.set(z);
            if (lyy > lxx) {
                axisV.set(y);
            } else {
                axisV.set(x);
            }
        } else {
            axisU.set(x);
            axisV.set(z);
        }

        double ux = axisU.length();
        double uv = axisV.length();

        // Each chosen edge must have non-zero length, since it is divided by its own length.
        axisU.scale(1 / ux);
        axisV.scale(1 / uv);

        // The frame receives the origin first, then the two unit axes, then their lengths.
        frame = new ProjectionFrame(origin, axisU, axisV, ux, uv);
    }

    public ProjectionFrame getFrame() {
        return frame;
    }
}
