/*
 * Models a cylinder standing on z = 0 around the z axis, with a matching bounding box. Its mesh is
 * built as rim side quads, then a bottom cap polygon, then a top cap polygon. The rim positions
 * are computed once into bottom and top rings that run in opposite directions, and the side quads
 * pair the two rings so that each quad spans one angular step. fstart and gstart track the next
 * face slot and vertex slot while the three sections are written in order.
 */
package com.belmeza.geometry.parametric;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.MeshWriter;
import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;

public class WCylinder implements IWParametric {

    public static final int DEFAULT_TILES = 22;

    private double radius;
    private double height;

    public double getRadius() {
        return radius;
    }

    public double getHeight() {
        return height;
    }

    public void setRadius(double radius) {
        if (radius > 0) {
            this.radius = radius;
        }
    }

    public void setHeight(double height) {
        if (height > 0) {
            this.height = height;
        }
    }

    public WCylinder() {
        this.radius = 0.5;
        this.height = 1.0;
    }

    public WCylinder(double radius, double height) {
        if (radius <= 0) {
            throw new IllegalArgumentException("Cylinder radius must be a positive number");
        }

        if (height <= 0) {
            throw new IllegalArgumentException("Cylinder height must be a positive number");
        }

        this.radius = radius;
        this.height = height;
    }

    @Override
    public Mesh createFaceArray() {
        return createFaceArray(DEFAULT_TILES);
    }

    public Mesh createFaceArray(int rim) {

        if (rim < 6) {
            //default rim
            rim = DEFAULT_TILES;
        }

        // Each side quad takes four vertices and each cap takes rim vertices, so with 22 tiles
        // this gives 24 faces and 132 vertices.
        int numFaces = 2 + rim;
        int numVertices = 2 * rim + 4 * rim;

        Mesh fa = new Mesh(numFaces, numVertices, true, false);
        MeshWriter wtw = new MeshWriter(fa);

        double angle = 0;
        double angleStep = 2 * Math.PI / rim;

        double zStart = 0;
        double zEnd = height;

        Vector3[] bottom = new Vector3[rim];
        Vector3[] top = new Vector3[rim];
        Vector3[] normal = new Vector3[rim];

        for (int i = 0; i < rim; i++) {
            double cosAngle = Math.cos(angle);
            double sinAngle = Math.sin(angle);
            double x = radius * cosAngle;
            double y = radius * sinAngle;

            // bottom is stored in reverse: angle step i goes to slot (rim - i) % rim, so i = 0
            // stays at slot 0 and i = 1 lands at slot rim - 1.
            int ib = (rim - i) % rim;
            bottom[ib] = new Vector3(x, y, zStart);
            top[i] = new Vector3(x, y, zEnd);

            // The side normal is the radial direction, with no z part.
            normal[i] = new Vector3(x, y, zStart);
            normal[i].normalize();

            angle += angleStep;
        }

        Vector3[] vertex = new Vector3[4];
        Vector3[] vnormals = new Vector3[4];
        Plane plane = new Plane();

        int fstart = 0;
        int gstart = 0;

        int fr = 0;
        int vr = rim;
        // vr starts at rim and falls by one each pass, so bottom[vr % rim] and bottom[(vr - 1) %
        // rim] are the rim points at angle steps i and i + 1, directly under top[i] and top[i +
        // 1].
        for (int i = 0; i < rim; i++) {

            vertex[0] = top[i];
            vertex[1] = bottom[vr % rim];
            vertex[2] = bottom[(vr - 1) % rim];
            vertex[3] = top[(i + 1) % rim];

            vnormals[0] = normal[i];
            vnormals[1] = normal[i];
            vnormals[2] = normal[(i + 1) % rim];
            vnormals[3] = normal[(i + 1) % rim];

            plane.setFromPoints(vertex[0], vertex[1], vertex[2]);
            wtw.setVertices(gstart + i * 4, vertex, vnormals);
            wtw.setFace(fstart + fr, 4, plane);
            fr++;
            vr--;
        }

        gstart = gstart + rim * 4;
        fstart = fstart + fr;

        // Cap planes use points 0, rim/3 and 2*(rim/3), spread around the ring (0, 7 and 14 for
        // rim 22). The bottom's points run clockwise seen from +z and the top's counterclockwise,
        // so the two caps are wound oppositely. The normal array is overwritten here, after the
        // side quads have been written.
        plane.setFromPoints(bottom[2 * (rim / 3)], bottom[0], bottom[(rim / 3)]);
        for (int i = 0; i < rim; i++) {
            normal[i].set(plane.x, plane.y, plane.z);
        }

        wtw.setFace(fstart, rim, plane);
        wtw.setVertices(gstart, bottom, normal);

        gstart = gstart + rim;
        fstart++;

        plane.setFromPoints(top[0], top[(rim / 3)], top[2 * (rim / 3)]);
        for (int i = 0; i < rim; i++) {
            normal[i].set(plane.x, plane.y, plane.z);
        }

        wtw.setFace(fstart, rim, plane);
        wtw.setVertices(gstart, top, normal);

        return fa;
    }

    @Override
    public WCylinder clone() {
        return new WCylinder(radius, height);
    }

    @Override
    public WParametricType getType() {
        return WParametricType.CYLINDER;
    }

    @Override
    public BoundingBox createBounds() {
        BoundingBox bounds = new BoundingBox();

        //centered on x and y, resting on z = 0
        bounds.maxX = radius;
        bounds.minX = -radius;

        bounds.maxY = radius;
        bounds.minY = -radius;

        bounds.minZ = 0;
        bounds.maxZ = height;

        return bounds;
    }
}
