/*
 * Writes face data straight into the arrays of an existing Mesh by index, without resizing them.
 * setFace fills a face's size and plane, while setVertices and setQuad fill coordinates at a slot
 * the caller chooses. The static copy helpers are the ones Mesh.copy() uses.
 */
package com.belmeza.geometry;

import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;

public class MeshWriter {

	private final Mesh mesh;
	
	public MeshWriter(Mesh mesh) {
		this.mesh = mesh;
	}

	/**
	 * Writing starts at float faceIndex*3, i.e. vertex slot faceIndex, and runs through all the
	 * given vectors. Example: faceIndex 2 with three vectors fills floats 6–14.
	 */
	private static void writeVertices(int faceIndex, float[] buffer, Vector3[] vertices) {
		int writeIndex = faceIndex * 3; 
		for (Vector3 v: vertices) {
			buffer[writeIndex++] = (float)v.x;
			buffer[writeIndex++] = (float)v.y;
			buffer[writeIndex++] = (float)v.z;
		}
	}
	
	/**
	 * The plane slot is faceIndex*4; for example, face 3 fills floats 12–15.
	 */
	public void setFace(int faceIndex, int size, Plane plane) {
		mesh.faceSizes[faceIndex] = size;
		mesh.planes[faceIndex * 4]     = (float)plane.x;
		mesh.planes[faceIndex * 4 + 1] = (float)plane.y;
		mesh.planes[faceIndex * 4 + 2] = (float)plane.z;
		mesh.planes[faceIndex * 4 + 3] = (float)plane.w;
	}
	
	/**
	 * The mesh must have a normals array at least as long as the region written. Normals and
	 * vertices are written from the same slot.
	 */
	public void setVertices(int faceIndex, Vector3[] vertices, Vector3[] normals) {
		writeVertices(faceIndex, mesh.vertices, vertices);
		writeVertices(faceIndex, mesh.normals, normals);
	}
	
	/**
	 * Writes four vertices starting at float quadIndex*3, so quadIndex counts vertex slots.
	 * Example: quadIndex 4 fills floats 12–23.
	 */
	public void setQuad(int quadIndex, Vector3 v0, Vector3 v1, Vector3 v2, Vector3 v3) {
		int writeIndex = quadIndex * 3; 
		float[] buffer = mesh.vertices;
		buffer[writeIndex]    = (float)v0.x;
		buffer[writeIndex +1] = (float)v0.y;
		buffer[writeIndex +2] = (float)v0.z;
		buffer[writeIndex +3] = (float)v1.x;
		buffer[writeIndex +4] = (float)v1.y;
		buffer[writeIndex +5] = (float)v1.z;
		buffer[writeIndex +6] = (float)v2.x;
		buffer[writeIndex +7] = (float)v2.y;
		buffer[writeIndex +8] = (float)v2.z;
		buffer[writeIndex +9] = (float)v3.x;
		buffer[writeIndex +10] = (float)v3.y;
		buffer[writeIndex +11] = (float)v3.z;
	}
	
	/**
	 * A null array maps to null, so optional arrays such as normals copy as absent.
	 */
	public static float[] copyFloats(float[] data) {
		if (data == null)
			return null;
		int count = data.length;
		float[] result = new float[count];
		System.arraycopy(data, 0, result, 0, count);
		return result;
	}

	public static int[] copyInts(int[] data) {
		if (data == null)
			return null;
		int count = data.length;
		int[] result = new int[count];
		System.arraycopy(data, 0, result, 0, count);
		return result;
	}
	
}
