/*
 * Reusable cursor over a Mesh. advance() moves to the next face and loads its vertices from the
 * packed vertex array into cached Vector3 objects; every other call reads the face last advanced
 * to. faceIndex counts the faces already entered, and offset is the float position where the next
 * face's vertices start. FaceIterator drives it through hasMore and advance.
 */
package com.belmeza.geometry;

import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;

public class FaceView implements Face {

	private final Mesh mesh;
	/**
	 * index into face list
	 */
	private int faceIndex = 0;
	/**
	 * index into vertex data
	 */
	private int offset = 0;
	private int vertexCount = 0;
	private Vector3[] vertices;
	private final int faceCount;
	
	FaceView(Mesh mesh) {
		this.mesh = mesh;
		faceCount = mesh.faceSizes.length;
	}
	
	boolean hasMore() {
		return faceIndex < faceCount; 
	}
	
	/**
	 * Example: with face sizes {3,4}, the first call reads floats 0–8 and leaves offset at 9; the
	 * second reads floats 9–20. The array is reallocated only when too short, so after a smaller
	 * face it may hold extra entries beyond vertexCount.
	 */
	FaceView advance() {
		vertexCount = mesh.faceSizes[faceIndex++];
		int i = offset;
		float[] data = mesh.vertices;
		if (vertices == null || vertices.length < vertexCount) {
			vertices = new Vector3[vertexCount];
			for (int j = 0; j < vertexCount; j++, i += 3)
				vertices[j] = new Vector3(data[i], data[i+1], data[i+2]);
		} else {
			for (int j = 0; j < vertexCount; j++, i += 3)
				vertices[j].set(data[i], data[i+1], data[i+2]);
		}
		offset += vertexCount * 3;
		return this;
	}
	
	@Override
	public Vector3[] copyVertices(Vector3[] result) {
		// A fresh array is made unless result has exactly vertexCount slots. Each element is a new
		// Vector3, so the copy does not share the cached vertices.
		if (result == null || result.length != vertexCount)
			result = new Vector3[vertexCount];
		for (int i = 0, count = vertexCount; i < count; i++)
			result[i] = new Vector3(vertices[i]);
		return result;
	}
	
	@Override
	public void computeCentroid(Vector3 result) {
		float x = 0, y = 0, z = 0;
		for (int j = 0, count = vertexCount; j < count; j++) {
			Vector3 v = vertices[j];
			x += v.x;
			y += v.y;
			z += v.z;
		}
		// A face with zero vertices divides 0 by 0 and yields NaN coordinates.
		float vc = vertexCount;
		result.x = x / vc;
		result.y = y / vc;
		result.z = z / vc;
	}
	
	@Override
	public void fillPlane(Plane plane) {
		// After advance(), faceIndex already points past the current face, hence the -1; each face
		// takes four floats. If no advance has happened, i is -4 and the array read throws.
		int i = (faceIndex - 1) * 4;
		plane.x = mesh.planes[i++];
		plane.y = mesh.planes[i++];
		plane.z = mesh.planes[i++];
		plane.w = mesh.planes[i++];
	}
	
	@Override
	public int vertexCount() {
		return this.vertexCount;
	}
	
	public Face copyFace() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object clone() {
		return copyFace();
	}
	
	public String toString() {
		StringBuilder result = new StringBuilder();
		if (vertices != null)
			for (int i = 0, count = vertexCount; i < count; i++) {
				if (i != 0)
					result.append('-');
				Vector3 v = vertices[i];
				result.append(String.format("(%f; %f; %f)", v.x, v.y, v.z));
		}
		return result.toString();
	}
	
}
