/*
 * Holds one face passed to MeshBuilder.addFace until build() copies it; release() then drops the
 * references.
 */
package com.belmeza.geometry;

import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;

class PendingFace {
	
	Plane plane;
	Vector3[] vertices;
	Vector3[] normals;

	final MeshBuilder builder;
	
	PendingFace(MeshBuilder builder, Plane plane, Vector3[] vertices, Vector3[] normals) {
		this.builder = builder;
		this.plane = plane;
		this.vertices = vertices;
		this.normals = normals;
	}
	
	void release() {
		plane = null;
		vertices = null;
		normals = null;
	}

}
