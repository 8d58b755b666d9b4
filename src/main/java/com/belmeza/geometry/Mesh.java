/*
 * Polygon mesh stored in flat parallel arrays. faceSizes gives each face's vertex count; vertices
 * and normals hold three floats per vertex, with faces stored one after another in face order.
 * planes holds four floats per face and texCoords two per vertex. MeshBuilder and MeshWriter fill
 * these arrays, FaceView reads them face by face through faces(), and the transform methods
 * rewrite the values in place without changing the layout.
 */
package com.belmeza.geometry;

import com.belmeza.geometry2.MathUtil;
import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

import java.util.Iterator;

public class Mesh {

	public float[] vertices;
	public float[] normals;
	public float[] texCoords;
	public float[] planes;
	public int[] faceSizes;
	
	/**
	 * normals and texCoords stay null unless requested. The transform methods skip normals when
	 * they are null.
	 */
	public Mesh(int numberOfFaces, int numberOfVertices, boolean allocNormals, boolean allocTextures) {
		faceSizes = new int[numberOfFaces];
		vertices = new float[3 * numberOfVertices];
		planes = new float[4 * numberOfFaces];
		if (allocNormals)
			normals = new float[3 * numberOfVertices];
		if (allocTextures) 
			texCoords = new float[2 * numberOfVertices];
	}
	
	/**
	 * The arrays are kept as passed, so the caller and this mesh share them; use copy() when
	 * independent data is needed.
	 */
	public Mesh(int[] faceSizes, float[] planes, float[] vertices, float[] normals, float[] texCoords) {
		this.faceSizes = faceSizes;
		this.planes = planes;
		this.vertices = vertices;
		this.normals = normals;
		this.texCoords = texCoords;
	}
	
	private Mesh() {
	}
	
	/**
	 * Copies every array; a null array stays null in the copy.
	 */
	public Mesh copy() {
		Mesh result = new Mesh();
		result.faceSizes = MeshWriter.copyInts(faceSizes);
		result.vertices = MeshWriter.copyFloats(vertices);
		result.normals = MeshWriter.copyFloats(normals);
		result.texCoords = MeshWriter.copyFloats(texCoords);
		result.planes = MeshWriter.copyFloats(planes);
		return result;
	}
	
	/**
	 * Vertices go through tx.transform, planes through Plane.transform, and normals through rotate
	 * instead of transform. Each result is narrowed back to float and written over the original.
	 */
	public void transform(Transform2 tx) {
		Vector3 buffer = new Vector3();
		int listLength = vertices.length;
		for (int listIndex = 0; listIndex < listLength; listIndex += 3) {
			buffer.set(vertices[listIndex], vertices[listIndex + 1], vertices[listIndex + 2]);
			tx.transform(buffer);
			vertices[listIndex]     = (float)buffer.x;
			vertices[listIndex + 1] = (float)buffer.y;
			vertices[listIndex + 2] = (float)buffer.z;
		}
		Plane planeBuffer = new Plane(); 
		listLength = planes.length;
		for (int listIndex = 0; listIndex < listLength; listIndex += 4) {
			planeBuffer.x = planes[listIndex];
			planeBuffer.y = planes[listIndex + 1];
			planeBuffer.z = planes[listIndex + 2];
			planeBuffer.w = planes[listIndex + 3];
			planeBuffer.transform(tx);
			planes[listIndex]     = (float)planeBuffer.x;
			planes[listIndex + 1] = (float)planeBuffer.y;
			planes[listIndex + 2] = (float)planeBuffer.z;
			planes[listIndex + 3] = (float)planeBuffer.w;
		}
		if (normals != null) {
			listLength = normals.length;
			for (int listIndex = 0; listIndex < listLength; listIndex += 3) {
				buffer.set(normals[listIndex], normals[listIndex + 1], normals[listIndex + 2]);
				buffer.rotate(tx);
				normals[listIndex]     = (float)buffer.x;
				normals[listIndex + 1] = (float)buffer.y;
				normals[listIndex + 2] = (float)buffer.z;
			}
		}
	}
	
	/**
	 * this function is expensive; do not call it unless necessary
	 * 
	 * @param tx
	 */
	public void transformAndRebuild(Transform2 tx) {
		// Vertices are transformed as in transform(). Each plane and normal is instead rebuilt
		// from two vectors perpendicular to it, which are rotated, crossed and normalised. b1, b2
		// and b3 are scratch vectors reused throughout.
		Vector3 b1 = new Vector3();
		Vector3 b2 = new Vector3();
		Vector3 b3 = new Vector3();
		int listLength = vertices.length;
		// transform vertices
		for (int listIndex = 0; listIndex < listLength; listIndex += 3) {
			b1.set(vertices[listIndex], vertices[listIndex + 1], vertices[listIndex + 2]);
			tx.transform(b1);
			vertices[listIndex]     = (float)b1.x;
			vertices[listIndex + 1] = (float)b1.y;
			vertices[listIndex + 2] = (float)b1.z;
		}
		// transform planes
		listLength = planes.length;
		for (int listIndex = 0; listIndex < listLength; listIndex += 4) {
			// get plane point
			b1.set(planes[listIndex], planes[listIndex + 1], planes[listIndex + 2]);
			// For a unit normal n and offset w, the point -w·n satisfies n·p + w = 0, so b1
			// becomes a point on the plane. Example: n (0,0,1) with w -2 gives (0,0,2).
			b1.scale(-planes[listIndex + 3]);
			// transform it
			b1.transformPoint(tx);
			// regenerate vectors
			if (MathUtil.isEqual(planes[listIndex], 1)) {
				b2.set(0, 1, 0);
				b3.set(0, 0, 1);
			} else if (MathUtil.isEqual(planes[listIndex], -1)) {
				b2.set(0, 0, 1);
				b3.set(0, 1, 0);
			} else {
				b2.set(0, -planes[listIndex + 2], planes[listIndex + 1]);
				b3.set(planes[listIndex + 1] * planes[listIndex + 1] + planes[listIndex + 2] * planes[listIndex + 2], 
					-planes[listIndex] * planes[listIndex + 1],
					-planes[listIndex] * planes[listIndex + 2]);
			}
			b2.rotate(tx);
			b3.rotate(tx);
			// recompute plane
			b2.cross(b3);
			// Before rotation the cross product equals (ny²+nz²)·n, hence the normalisation.
			// Example: n (0,0,1) gives b2 (0,-1,0), b3 (1,0,0) and a cross product of (0,0,1).
			b2.normalize();
			planes[listIndex]     = (float)b2.x;
			planes[listIndex + 1] = (float)b2.y;
			planes[listIndex + 2] = (float)b2.z;
			// w is recomputed so that the transformed point b1 lies on the new plane.
			planes[listIndex + 3] = (float)-(planes[listIndex] * b1.x + planes[listIndex + 1] * b1.y + planes[listIndex + 2] * b1.z);
		}
		// rebuild normals
		if (normals != null) {
			listLength = normals.length;
			for (int listIndex = 0; listIndex < listLength; listIndex += 3) {
				// regenerate vectors
				if (MathUtil.isEqual(normals[listIndex], 1)) {
					b2.set(0, 1, 0);
					b3.set(0, 0, 1);
				} else if (MathUtil.isEqual(normals[listIndex], -1)) {
					b2.set(0, 0, 1);
					b3.set(0, 1, 0);
				} else {
					b2.set(0, -normals[listIndex + 2], normals[listIndex + 1]);
					b3.set(normals[listIndex + 1] * normals[listIndex + 1] + normals[listIndex + 2] * normals[listIndex + 2], 
						-normals[listIndex] * normals[listIndex + 1],
						-normals[listIndex] * normals[listIndex + 2]);
				}
				// transform vectors
				b2.rotate(tx);
				b3.rotate(tx);
				// recompute normal
				b1.set(b2.y * b3.z - b2.z * b3.y, b2.z * b3.x - b2.x * b3.z, b2.x * b3.y - b2.y * b3.x);
				b1.normalize();
				normals[listIndex]     = (float)b1.x;
				normals[listIndex + 1] = (float)b1.y;
				normals[listIndex + 2] = (float)b1.z;
			}
		}
	}
	
	/**
	 * Every face returned by one walk is the same FaceView object.
	 */
	public Iterator<Face> faces() {
		return new FaceIterator(this);
	}
	
	/**
	 * An empty vertex array returns the reset box, with minimums above maximums.
	 */
	public BoundingBox boundingBox() {
		BoundingBox result = new BoundingBox();
		int listLength = vertices.length;
		for (int listIndex = 0; listIndex < listLength; listIndex += 3)
			result.addPoint(vertices[listIndex], vertices[listIndex + 1], vertices[listIndex + 2]);
		return result;
	}
	
	public Object clone() {
		return copy();
	}
	
}
