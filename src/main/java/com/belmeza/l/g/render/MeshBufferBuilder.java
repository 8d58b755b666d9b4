/*
 * Writes interleaved vertex data for a list of meshes into a float buffer and records the counts
 * and layout on the EdgeSet it builds. countVertices tallies faces and vertices onto that set.
 * fillBuffer sizes its polygon arrays from the recorded polygonCount, so countVertices has to run
 * first on the same meshes. The buffer holds all triangle faces first, then every other face. Each
 * vertex is written as optional u,v, then a normal, then a scaled position.
 */
package com.belmeza.l.g.render;

import com.belmeza.geometry.model.mesh.FaceIndex;
import com.belmeza.geometry.model.mesh.PlanarProjector;
import com.belmeza.geometry.model.mesh.TexCoord;
import com.belmeza.geometry.model.mesh.Vertex;
import com.belmeza.geometry2.RotationMatrix;
import com.belmeza.geometry2.Transform2;
import com.belmeza.viewer.buffer.VertexSource;
import com.belmeza.scene.material.MaterialInfo;

import java.nio.FloatBuffer;
import java.util.List;

public class MeshBufferBuilder implements VertexSource {
    private final EdgeSet mesh;
    /**
     * Multiplies positions only; normals and texture coordinates are written unscaled.
     */
    private final float scale;
    /**
     * Created on first need and reused for every mesh that lacks texture coordinates.
     */
    private PlanarProjector textureAtlas;

    public MeshBufferBuilder(List<com.belmeza.geometry.model.mesh.Mesh> list, MaterialInfo materialInfo, float scale) {
        this.mesh = new EdgeSet(this, list, materialInfo);
        this.scale = scale;
    }

    @Override
    public GeometrySet getGeometry() {
        return this.mesh;
    }

    @Override
    public int countVertices() {
        int vertexTotal = 0;
        int triangleCount = 0;
        int triangleFaceCount = 0;
        int polygonCount = 0;
        List<com.belmeza.geometry.model.mesh.Mesh> list = this.mesh.edges;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            FaceIndex[][] faces = list.get(i).faces;
            for (FaceIndex[] face : faces) {
                int length = face.length;
                if (length == 3) {
                    triangleFaceCount++;
                } else {
                    polygonCount++;
                }
                // A face of n vertices counts as n-2 triangles, so a pentagon adds 3 triangles and
                // 5 vertices.
                triangleCount += length - 2;
                vertexTotal += length;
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
        List<com.belmeza.geometry.model.mesh.Mesh> list = this.mesh.edges;
        // Records where this geometry's vertices begin in the shared buffer.
        this.mesh.baseVertex = start;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            com.belmeza.geometry.model.mesh.Mesh item = list.get(i);
            int length = item.faces.length;
            for (int face = 0; face < length; face++) {
                FaceIndex[] indices = item.faces[face];
                if (indices.length == 3) {
                    // The first pass writes only triangles, so they occupy one contiguous block
                    // starting at the given start.
                    putPolygon(floatBuffer, face, item, indices, 3, textured);
                    start += 3;
                }
            }
        }
        // These arrays are sized by the polygonCount that countVertices recorded, which must equal
        // the number of non-triangle faces found below.
        this.mesh.polygonStarts = new int[this.mesh.polygonCount];
        this.mesh.polygonSizes = new int[this.mesh.polygonCount];
        int polygon = 0;
        int size1 = list.size();
        for (int i = 0; i < size1; i++) {
            com.belmeza.geometry.model.mesh.Mesh item = list.get(i);
            int length = item.faces.length;
            for (int face = 0; face < length; face++) {
                FaceIndex[] indices = item.faces[face];
                int count = indices.length;
                if (count != 3) {
                    // For example, start 10 with two triangles and a quad gives triangles at 10 to
                    // 15, then polygonStarts 16 and size 4, and returns 20.
                    this.mesh.polygonStarts[polygon] = start;
                    this.mesh.polygonSizes[polygon] = count;
                    polygon++;
                    putPolygon(floatBuffer, face, item, indices, count, textured);
                    start += count;
                }
            }
        }
        // Returns the vertex index just past the last vertex written; this counts vertices, not
        // floats.
        return start;
    }

    private void putPolygon(FloatBuffer floatBuffer, int face, com.belmeza.geometry.model.mesh.Mesh item, FaceIndex[] indices, int count, boolean textured) {
        Vertex[] points = item.points;
        Vertex[] normals = item.normals;
        Transform2 transform = item.transform;
        RotationMatrix rotationMatrix = item.orientation;
        Vertex position = new Vertex();
        // Without per-vertex normals, every vertex of the face reuses tangents[face] as a fixed
        // normal. Otherwise each normal is rotated by the mesh orientation inside the loop.
        Vertex normal = normals == null ? new Vertex(item.tangents[face]) : new Vertex();
        TexCoord[] texCoords = item.texCoords;
        // When texturing is requested but the mesh has none, coordinates are projected and still
        // looked up through faceIndex.texCoord.
        if (textured && texCoords == null) {
            if (this.textureAtlas == null) {
                this.textureAtlas = new PlanarProjector();
            }
            texCoords = this.textureAtlas.project(item);
        }
        float factor = this.scale;
        for (int i = 0; i < count; i++) {
            FaceIndex faceIndex = indices[i];
            if (textured) {
                // Each vertex takes 8 floats when textured (2 + 3 + 3) and 6 otherwise.
                TexCoord texCoord = texCoords[faceIndex.texCoord];
                floatBuffer.put(texCoord.u);
                floatBuffer.put(texCoord.v);
            }
            if (normals != null) {
                normal.setFromRotation(rotationMatrix, normals[faceIndex.normal]);
            }
            floatBuffer.put(normal.x);
            floatBuffer.put(normal.y);
            floatBuffer.put(normal.z);
            // The mesh transform is applied first and the scale after it.
            position.setFromTransform(transform, points[faceIndex.vertex]);
            floatBuffer.put(position.x * factor);
            floatBuffer.put(position.y * factor);
            floatBuffer.put(position.z * factor);
        }
    }
}
