/*
 * Walks a Mesh's faces in storage order by advancing one shared FaceView, so each next() returns
 * the same object refilled. Callers must copy any data they keep. remove() does nothing.
 */
package com.belmeza.geometry;

import java.util.Iterator;

class FaceIterator implements Iterator {

	final Mesh mesh;
	final FaceView face;
	private final int faceCount;
	
	FaceIterator(Mesh mesh) {
		this.mesh = mesh;
		face = new FaceView(mesh);
		faceCount = mesh.faceSizes.length;
	}
	
	@Override
	public boolean hasNext() {
		return face.hasMore();
	}

	public Face nextFace() {
		return face.advance();
	}

	@Override
	public void remove() {
	}

	@Override
	public Object next() {
		return nextFace();
	}

}
