/*
 * Collects faces one at a time, then packs them into a new Mesh in one pass. addFace records the
 * face and adds its size to a running vertex total. build() uses that total to size the mesh,
 * copies each face's plane, vertices and normals in order, then empties the builder so it can be
 * reused.
 */
package com.belmeza.geometry;

import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;

import java.util.ArrayList;
import java.util.List;

public class MeshBuilder {

	private final List<PendingFace> faces = new ArrayList<PendingFace>();
	private int vertexCount = 0;
	
	public MeshBuilder() {
	}

	/**
	 * The arrays are held by reference until build(), so changing them before then changes the
	 * built mesh. A null normals array means the plane normal is used for every vertex of the
	 * face.
	 */
	public void addFace(Plane plane, Vector3[] vertices, Vector3[] normals) {
		vertexCount += vertices.length;
		faces.add(new PendingFace(this, plane, vertices, normals));
	}
	
	public Mesh build() {
		int totalFaceCount = faces.size(); 
		int totalVertexCount = vertexCount;
		// Normals are always allocated and texture coordinates never, since each vertex gets a
		// normal from its face's normals or plane.
		Mesh result = new Mesh(totalFaceCount, totalVertexCount,  true, false);
		int planeWriteIndex = 0; 
		int vertexWriteIndex = 0;
		int normalWriteIndex = 0;
		for (int i = 0; i < totalFaceCount; i++) {
			PendingFace face = faces.get(i);
			Plane plane = face.plane;
			int faceSize = face.vertices.length;
			result.faceSizes[i] = faceSize;
			result.planes[planeWriteIndex++] = (float)plane.x;
			result.planes[planeWriteIndex++] = (float)plane.y;
			result.planes[planeWriteIndex++] = (float)plane.z;
			result.planes[planeWriteIndex++] = (float)plane.w;
			if (face.normals != null) {
				// face.normals needs at least as many entries as face.vertices, or the read
				// throws.
				for (int j = 0; j < faceSize; j++) {
					vertexWriteIndex = writeVertex(vertexWriteIndex, result.vertices, face.vertices[j]);
					normalWriteIndex = writeVertex(normalWriteIndex, result.normals,  face.normals[j]);
				}
			} else {
				// Example: a triangle with plane (0,0,1,-2) gets normal (0,0,1) written three
				// times.
				Vector3 normal = new Vector3(plane.x, plane.y, plane.z);
				for (int j = 0; j < faceSize; j++) {
					vertexWriteIndex = writeVertex(vertexWriteIndex, result.vertices, face.vertices[j]);
					normalWriteIndex = writeVertex(normalWriteIndex, result.normals,  normal);
				}
			}
		}
		// cleanup
		for (int i = 0, count = faces.size(); i < count; i++)
			faces.get(i).release();
		faces.clear();
		vertexCount = 0;
		return result;
	}

	/**
	 * Returns the index just past the three floats written, so calls can be chained.
	 */
	private static int writeVertex(int writeIndex, float[] buffer, Vector3 v) {
		buffer[writeIndex++] = (float)v.x;
		buffer[writeIndex++] = (float)v.y;
		buffer[writeIndex++] = (float)v.z;
		return writeIndex;
	}
	
}
