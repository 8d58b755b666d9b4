/*
 * Holds a triangle mesh as shared vertices, anchor triangles carrying face planes, and triangles
 * that reference both, and answers collision queries against it. A transform only marks the mesh
 * dirty; updateVertices later re-derives every vertex and anchor from localTransform, so callers
 * such as the sphere-mesh test call it before reading positions. toCollisionGeometry flattens the
 * mesh into a Mesh with unshared corners taken from each vertex's source, and copy rebuilds the
 * same sharing by stamping indices onto the originals and looking the copies up by them.
 */
package com.belmeza.collision2;

import com.belmeza.geometry.Mesh;
import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

import java.util.List;

public class TriMesh extends Geometry {

	public final Vertex[] vertices;
	public final Triangle[] anchors;
	public final Triangle2[] triangles;

	/**
	 * Starts true so the first updateVertices call always transforms; only updateVertices resets
	 * it to false.
	 */
	private boolean dirty = true;

	public TriMesh(List<Vertex> vertices, List<Triangle> anchors, List<Triangle2> triangles) {
		this.vertices = vertices.toArray(new Vertex[vertices.size()]);
		this.anchors = anchors.toArray(new Triangle[anchors.size()]);
		this.triangles = triangles.toArray(new Triangle2[triangles.size()]);
	}

	/**
	 * Stores the given arrays as they are, so the caller and this mesh share them.
	 */
	public TriMesh(Vertex[] vertices, Triangle[] anchors, Triangle2[] triangles) {
		this.vertices = vertices;
		this.anchors = anchors;
		this.triangles = triangles;
	}

	@Override
	public boolean collidesWith(Geometry g) {
		// A convex shape classifies the mesh, and any result other than 1 counts as a collision;
		// two meshes use the mesh-mesh test, and every other shape type reports no collision.
		if (g instanceof ConvexShape) {
			int cl = ((ConvexShape) g).classify(this);
			return cl != 1;
		}
		if (g.getType() == ShapeType.TRIMESH)
			return MeshCollision.meshesIntersect(this, (TriMesh) g);
		return false;
	}

	@Override
	public void applyTransform(Transform2 t) {
		super.applyTransform(t);
		// Defers the vertex work: positions stay stale until updateVertices runs.
		dirty = true;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void updateVertices() {
		if (dirty) {
			for (int i = 0, n = vertices.length; i < n; i++)
				vertices[i].transformPoint(localTransform);
			for (int i = 0, n = anchors.length; i < n; i++)
				anchors[i].transform(localTransform);
			dirty = false;
		}
	}

	@Override
	public void scale(double value) {
		// Only the translation of worldTransform is scaled, together with each vertex and its
		// source and each anchor's offset.
		worldTransform.m03 *= value;
		worldTransform.m13 *= value;
		worldTransform.m23 *= value;
		for (int i = 0, n = vertices.length; i < n; i++)
			vertices[i].scaleWithSource(value);
		for (int i = 0, n = anchors.length; i < n; i++)
			anchors[i].scaleOffset(value);
	}

	@Override
	public ShapeType getType() {
		return ShapeType.TRIMESH;
	}

	@Override
	public Mesh toCollisionGeometry() {
		int nFaces = triangles.length;
		// Corners are not shared between faces, so two triangles give six vertices, 18 vertex
		// floats, 18 normal floats and 8 plane floats.
		int nVertices = nFaces * 3;
		Mesh mesh = new Mesh(nFaces, nVertices, true, false);
		int planeIndex = 0, normalIndex = 0, vertexIndex = 0;
		int size;

		for (int i = 0; i < nFaces; i++) {
			Triangle2 tri = triangles[i];
			size = 3;

			// generate face data
			Plane plane = tri.anchor.twin;
			mesh.faceSizes[i] = size;
			float nx = (float) plane.x;
			float ny = (float) plane.y;
			float nz = (float) plane.z;
			mesh.planes[planeIndex++] = nx;
			mesh.planes[planeIndex++] = ny;
			mesh.planes[planeIndex++] = nz;
			mesh.planes[planeIndex++] = (float) plane.w;

			// generate vertex data
			vertexIndex = writeVertex(mesh, vertexIndex, tri.first);
			vertexIndex = writeVertex(mesh, vertexIndex, tri.second);
			vertexIndex = writeVertex(mesh, vertexIndex, tri.third);
			
			// generate normal data
			for (int j = 0; j < size; j++) {
				// Each of the three corners gets its own copy of the face normal.
				mesh.normals[normalIndex++] = nx;
				mesh.normals[normalIndex++] = ny;
				mesh.normals[normalIndex++] = nz;
			}
		}
		// Vertices were written from each source rather than from the transformed positions, so
		// worldTransform is applied to the whole mesh here.
		mesh.transform(worldTransform);
		return mesh;
	}

	/**
	 * Returns the index just past the three floats written, which the caller threads into the next
	 * call.
	 */
	private static int writeVertex(Mesh mesh, int vertexIndex, Vertex v0) {
		mesh.vertices[vertexIndex++] = (float) v0.source.x;
		mesh.vertices[vertexIndex++] = (float) v0.source.y;
		mesh.vertices[vertexIndex++] = (float) v0.source.z;
		return vertexIndex;
	}

	@Override
	public Geometry copy() {
		// copy vertices, recording each original's index
		Vertex[] originalVertices = vertices;
		Vertex[] vertexCopies = copyVertices(originalVertices);

		// copy anchors, recording each original's index
		Triangle[] originalAnchors = anchors;
		Triangle[] anchorCopies = copyAnchors(originalAnchors);

		// Must run after both copy steps because it reads the index fields they stamp; each
		// triangle's vertices and anchor must be elements of this mesh's arrays, or the looked-up
		// index is whatever was stamped last.
		Triangle2[] triangleCopies = remapTriangles(triangles, vertexCopies, anchorCopies);
		return copyInto(new TriMesh(vertexCopies, anchorCopies, triangleCopies));
	}

	private static Vertex[] copyVertices(Vertex[] source) {
		Vertex[] copies = new Vertex[source.length];
		for (int i = 0, n = copies.length; i < n; i++) {
			copies[i] = new Vertex(new Vector3(source[i].source));
			// Stamps the original, not the copy, so remapTriangles can map an original vertex to
			// its copy; any earlier index is overwritten.
			source[i].index = i;
		}
		return copies;
	}

	private static Triangle[] copyAnchors(Triangle[] source) {
		Triangle[] copies = new Triangle[source.length];
		for (int i = 0, n = copies.length; i < n; i++) {
			copies[i] = new Triangle(new Plane(source[i].twin));
			source[i].index = i;
		}
		return copies;
	}

	private static Triangle2[] remapTriangles(Triangle2[] source, Vertex[] vertices, Triangle[] anchors) {
		Triangle2[] copies = new Triangle2[source.length];
		for (int i = 0, n = copies.length; i < n; i++) {
			Triangle2 t = source[i];
			Vertex first = vertices[t.first.index];
			Vertex second = vertices[t.second.index];
			Vertex third = vertices[t.third.index];
			Triangle anchor = anchors[t.anchor.index];
			copies[i] = new Triangle2(first, second, third, anchor);
		}
		return copies;
	}

	@Override
	public void clearUserData() {
		super.clearUserData();
	}

	/**
	 * Delegates to copy, so a clone gets its own vertices, anchors and triangles.
	 */
	@Override
	public Object clone() {
		return copy();
	}
}
