package com.belmeza.viewer.buffer;

import com.belmeza.l.g.render.GeometrySet;

import java.nio.FloatBuffer;

/**
 * Writes the vertices of a geometry set into an interleaved buffer ([T2F]N3F_V3F).
 */
public interface VertexSource {
    /**
     * After filling, BufferBatch points this geometry's bufferBatch at itself. countVertices runs
     * on every source before any fillBuffer.
     */
    GeometrySet getGeometry();

    /**
     * Counts the vertices, triangles and polygons of the geometry and returns the vertex count.
     */
    int countVertices();

    /**
     * Writes the vertices from the given vertex index on and returns the index after the last one.
     */
    int fillBuffer(FloatBuffer buffer, int start, boolean textured);
}
