/*
 * Models a right circular cone with its base circle centred at the origin on z = 0 and its apex on
 * the z axis at the given height, and produces a mesh and a bounding box for it. createFaceArray
 * places the rim points and gives each one a slant normal. It then adds one base polygon over all
 * rim points, followed by one triangle per rim segment running up to the apex.
 */
package com.belmeza.geometry.parametric;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.MeshBuilder;
import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;

public class WCone implements IWParametric {

    public static final int DEFAULT_TILES = 22;

    private double radius;
    private double height;

    public double getRadius() {
        return radius;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Non-positive values are ignored and the old value is kept; setHeight behaves the same way.
     */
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

    public WCone() {
        this.radius = 0.5;
        this.height = 1.0;
    }

    public WCone(double radius, double height) {
        if (radius <= 0) {
            throw new IllegalArgumentException("Cone radius must be a positive number");
        }

        if (height <= 0) {
            throw new IllegalArgumentException("Cone height must be a positive number");
        }

        this.radius = radius;
        this.height = height;
    }

    /**
     * Builds the cone mesh with the given number of rim tiles; fewer than 6
     * falls back to {@link #DEFAULT_TILES}.
     */
    public Mesh createFaceArray(int tiles) {
        if (tiles < 6) {
            tiles = DEFAULT_TILES;
        }
        // Each step lowers the angle, so the rim runs clockwise seen from +z; with 22 tiles each
        // step is about 0.2856 radians.
        double angleStep = 2 * Math.PI / tiles;
        double angle = 0;

        Vector3[] corner = new Vector3[tiles];
        Vector3[] normal = new Vector3[tiles];
        Vector3 top;

        // The slant normal has a radial part of height/length and a z part of radius/length, which
        // makes it unit length; for radius 1 and height 1 both parts are about 0.7071.
        double length = Math.hypot(radius, height);
        double lengthRadius = height / length;
        double lengthHeight = radius / length;

        for (int i = 0; i < tiles; i++) {
            double cosAngle = Math.cos(angle);
            double sinAngle = Math.sin(angle);
            double x = radius * cosAngle;
            double y = radius * sinAngle;

            corner[i] = new Vector3(x, y, 0);
            normal[i] = new Vector3(lengthRadius * cosAngle,
                    lengthRadius * sinAngle, lengthHeight);

            angle -= angleStep;
        }
        top = new Vector3(0, 0, height);

        MeshBuilder meshBuilder = new MeshBuilder();

        // The base plane comes from the first three rim points, which are distinct because there
        // are always at least six tiles.
        Plane base = new Plane(corner[0], corner[1], corner[2]);

        meshBuilder.addFace(base, corner, null);

        for (int i = 0; i < tiles; i++) {
            Vector3[] vertices = new Vector3[3];
            // The modulo closes the fan: the last triangle joins corner tiles - 1 back to corner
            // 0.
            vertices[0] = corner[(i + 1) % tiles];
            vertices[1] = corner[i];
            vertices[2] = top;

            Vector3[] normals = new Vector3[3];
            normals[0] = normal[(i + 1) % tiles];
            normals[1] = normal[i];
            // The apex reuses the normal of the triangle's first rim vertex.
            normals[2] = normals[0];

            Plane plane = new Plane(vertices[0], vertices[1], vertices[2]);
            meshBuilder.addFace(plane, vertices, normals);
        }

        return meshBuilder.build();
    }

    @Override
    public WCone clone() {
        return new WCone(radius, height);
    }

    @Override
    public WParametricType getType() {
        return WParametricType.CONE;
    }

    @Override
    public Mesh createFaceArray() {
        return createFaceArray(DEFAULT_TILES);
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
