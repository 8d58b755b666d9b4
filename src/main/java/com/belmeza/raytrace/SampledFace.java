/*
 * Keeps a private snapshot of a face: its vertex count, vertex copies, plane and centroid.
 * copyFrom refreshes all of these together, so one instance can be reused for each closer hit.
 * Vertex and plane reads write into objects the caller supplies or receives, never into the stored
 * ones.
 */
package com.belmeza.raytrace;

import com.belmeza.geometry.Face;
import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;

/**
 * A reusable face descriptor that caches the plane and centroid of a sampled
 * vertex set for fast plane testing and centroid indexing during ray casting.
 */
public class SampledFace implements Face {

    public final SurfacePatch patch;
    public Vector3 centroid;
    public Plane plane;

    public int count;
    public Vector3[] vertices;

    public SampledFace(SurfacePatch fp, Face source) {
        this.centroid = new Vector3();
        this.plane = new Plane();
        patch = fp;
        copyFrom(source);
    }

    public void copyFrom(Face source) {
        count = source.vertexCount();
        // Passes the previous array, which is null on the first call.
        vertices = source.copyVertices(vertices);
        source.fillPlane(plane);
        // Must run after the vertices are replaced, because it averages the new ones.
        computeCentroid();
    }

    @Override
    public int vertexCount() {
        return count;
    }

    @Override
    public Vector3[] copyVertices(Vector3[] out) {
        Vector3 vertex;
        int size = vertices.length;
        if (out == null || out.length < size) {
            out = new Vector3[size];
        }

        for (int i = 0; i < size; i++) {
            vertex = vertices[i];
            out[i] = new Vector3(vertex);
        }
        return out;
    }

    @Override
    public void computeCentroid(Vector3 result) {
        result.set(centroid);
    }

    @Override
    public void fillPlane(Plane result) {
        result.set(plane);
    }

    /**
     * Sums in float and divides by count; a count of zero makes each coordinate NaN.
     */
    private void computeCentroid() {
        float centerX = 0;
        float centerY = 0;
        float centerZ = 0;
        int count = this.count;
        Vector3 vertex;

        for (int i = 0; i < count; i++) {
            vertex = vertices[i];
            centerX += (float) vertex.x;
            centerY += (float) vertex.y;
            centerZ += (float) vertex.z;
        }

        centroid.x = centerX / this.count;
        centroid.y = centerY / this.count;
        centroid.z = centerZ / this.count;
    }

    /**
     * The new instance starts with null vertices, so copyVertices(null) gives it fresh vertex
     * objects and the copy shares none with this one.
     */
    public Face copy() {
        return new SampledFace(patch, this);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
