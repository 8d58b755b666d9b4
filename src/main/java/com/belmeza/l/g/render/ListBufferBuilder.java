package com.belmeza.l.g.render;

import com.belmeza.geometry.Mesh;
import com.belmeza.viewer.buffer.VertexSource;
import com.belmeza.scene.material.MaterialInfo;

import java.nio.FloatBuffer;
import java.util.List;

/**
 * Writes flat face lists into an interleaved vertex buffer, with triangles first and then the
 * other polygons.
 */
public class ListBufferBuilder implements VertexSource {
    private final ParametricSet mesh;
    private final float scale;

    public ListBufferBuilder(List<Mesh> list, MaterialInfo materialInfo, float scale) {
        this.mesh = new ParametricSet(this, list, materialInfo);
        this.scale = scale;
    }

    @Override
    public GeometrySet getGeometry() {
        return this.mesh;
    }

    /**
     * This must run before fillBuffer, which sizes the polygon arrays from polygonCount.
     * triangleCount counts fan triangles, so a quad adds 2.
     */
    @Override
    public int countVertices() {
        int vertexTotal = 0;
        int triangleCount = 0;
        int triangleFaceCount = 0;
        int polygonCount = 0;
        List<Mesh> list = this.mesh.points;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Mesh item = list.get(i);
            int length = item.faceSizes.length;
            for (int face = 0; face < length; face++) {
                int faceSize = item.faceSizes[face];
                vertexTotal += faceSize;
                if (faceSize == 3) {
                    triangleFaceCount++;
                } else {
                    polygonCount++;
                }
                triangleCount += faceSize - 2;
            }
        }
        this.mesh.vertexTotal = vertexTotal;
        this.mesh.triangleCount = triangleCount;
        this.mesh.triangleFaceCount = triangleFaceCount;
        this.mesh.polygonCount = polygonCount;
        return vertexTotal;
    }

    @Override
    public int fillBuffer(FloatBuffer floatBuffer, int start, boolean textured) {
        List<Mesh> list = this.mesh.points;
        this.mesh.baseVertex = start;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Mesh item = list.get(i);
            int offset = 0;
            int length = item.faceSizes.length;
            for (int face = 0; face < length; face++) {
                int faceSize = item.faceSizes[face];
                if (faceSize == 3) {
                    putPolygon(floatBuffer, item, face, offset, 3, textured);
                    start += 3;
                }
                // The offset advances for every face, because a face's vertices sit in the arrays
                // right after the previous face's vertices.
                offset += faceSize;
            }
        }
        this.mesh.polygonStarts = new int[this.mesh.polygonCount];
        this.mesh.polygonSizes = new int[this.mesh.polygonCount];
        int polygon = 0;
        int size1 = list.size();
        for (int i = 0; i < size1; i++) {
            Mesh item = list.get(i);
            int offset = 0;
            int length = item.faceSizes.length;
            for (int face = 0; face < length; face++) {
                int faceSize = item.faceSizes[face];
                if (faceSize != 3) {
                    this.mesh.polygonStarts[polygon] = start;
                    this.mesh.polygonSizes[polygon] = faceSize;
                    polygon++;
                    putPolygon(floatBuffer, item, face, offset, faceSize, textured);
                    start += faceSize;
                }
                offset += faceSize;
            }
        }
        return start;
    }

    private void putPolygon(FloatBuffer floatBuffer, Mesh item, int face, int offset, int count, boolean textured) {
        // Vertices and normals take 3 floats per vertex, and texture coordinates take 2.
        int vertexIndex = offset * 3;
        float[] vertices = item.vertices;
        float[] normals;
        int normalIndex;
        if (item.normals != null) {
            normals = item.normals;
            normalIndex = offset * 3;
        } else {
            // no vertex normals: repeat the face's plane normal for every vertex
            int planeIndex = face * 4;
            float nx = item.planes[planeIndex];
            float ny = item.planes[planeIndex + 1];
            float nz = item.planes[planeIndex + 2];
            int length = count * 3;
            normals = new float[length];
            for (int i = 0; i < length; i += 3) {
                normals[i] = nx;
                normals[i + 1] = ny;
                normals[i + 2] = nz;
            }
            normalIndex = 0;
        }
        int texIndex = offset * 2;
        float[] texCoords = item.texCoords;
        // This is checked before any float of this face is written. Faces written earlier stay in
        // the buffer.
        if (textured && (texCoords == null || texCoords.length < texIndex + count * 2)) {
            throw new RuntimeException("Invalid texCoords");
        }
        float factor = this.scale;
        // The per-vertex layout is u, v, nx, ny, nz, x, y, z when textured (8 floats), or 6 floats
        // without texture. Only positions are scaled.
        if (textured) {
            for (int i = 0; i < count; i++) {
                floatBuffer.put(texCoords[texIndex++]);
                floatBuffer.put(texCoords[texIndex++]);
                floatBuffer.put(normals[normalIndex++]);
                floatBuffer.put(normals[normalIndex++]);
                floatBuffer.put(normals[normalIndex++]);
                floatBuffer.put(vertices[vertexIndex++] * factor);
                floatBuffer.put(vertices[vertexIndex++] * factor);
                floatBuffer.put(vertices[vertexIndex++] * factor);
            }
        } else {
            for (int i = 0; i < count; i++) {
                floatBuffer.put(normals[normalIndex++]);
                floatBuffer.put(normals[normalIndex++]);
                floatBuffer.put(normals[normalIndex++]);
                floatBuffer.put(vertices[vertexIndex++] * factor);
                floatBuffer.put(vertices[vertexIndex++] * factor);
                floatBuffer.put(vertices[vertexIndex++] * factor);
            }
        }
    }
}
