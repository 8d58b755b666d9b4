/*
 * Keeps the column-major 4x4 view and projection arrays that OpenGL loads, plus the viewport size,
 * the aspect ratio and the bounding box that subclasses fit the view to. Subclasses fill the
 * arrays. render pushes them into the GL matrix stacks, and the copy methods hand them out as
 * Matrix4 values.
 */
package com.belmeza.camera;

import com.belmeza.geometry.bounds.OBB;
import com.belmeza.geometry2.Matrix4;
import com.belmeza.geometry2.RotationMatrix;
import com.belmeza.geometry2.Vector3;
import com.belmeza.raytrace.RayTracer;

import java.awt.Rectangle;

import javax.media.opengl.GL;

public abstract class CameraBase {
public final float[] viewMatrix = new float[16];
public final float[] projectionMatrix = new float[16];
public final Rectangle viewport = new Rectangle();
public float aspect = 1.0f;
protected OBB boundingSphere = new OBB(new RotationMatrix(), new Vector3(), 100, 100, 100);
protected RayTracer rayTracer;

/**
 * Both arrays start as the identity, because indices 0, 5, 10 and 15 are the diagonal of a 4x4
 * matrix stored in 16 floats.
 */
public CameraBase() {
	viewMatrix[0] = 1;
	viewMatrix[5] = viewMatrix[10] = viewMatrix[15] = 1;
	projectionMatrix[0] = 1;
	projectionMatrix[5] = projectionMatrix[10] = projectionMatrix[15] = 1;
}

/**
 * Ends in MODELVIEW mode, so model transforms applied after this call multiply onto the view
 * matrix.
 */
public void render(GL gl) {
	gl.glMatrixMode(GL.GL_PROJECTION);
	gl.glLoadMatrixf(projectionMatrix, 0);
	gl.glMatrixMode(GL.GL_MODELVIEW);
	gl.glLoadMatrixf(viewMatrix, 0);
}

public abstract void updateCamera();

public void setViewport(int x, int y, int width, int height) {
	viewport.setBounds(x, y, width, height);
	// The viewport keeps the real height, and only the aspect calculation treats 0 as 1. For
	// example, 800x600 gives 1.333 and 800x0 gives 800.
	if (height == 0) {
		height = 1;
	}
	aspect = 1.0f * width / height;
}

public int getViewportWidth() {
	return viewport.width;
}

public int getViewportHeight() {
	return viewport.height;
}

public double getAspect() {
	return aspect;
}

public RayTracer getRayTracer() {
	return rayTracer;
}

public synchronized void setBoundingSphere(OBB aabb) {
	this.boundingSphere = new OBB(aabb);
}

public OBB getBoundingSphere() {
	return boundingSphere;
}

/**
 * m[col*4 + row] goes to m{row}{col}, so the x translation m[12] lands in m03.
 */
public void copyViewTo(Matrix4 result) {
	final float[] m = viewMatrix;
	result.m00 = m[0];
	result.m10 = m[1];
	result.m20 = m[2];
	result.m30 = m[3];

	result.m01 = m[4];
	result.m11 = m[5];
	result.m21 = m[6];
	result.m31 = m[7];

	result.m02 = m[8];
	result.m12 = m[9];
	result.m22 = m[10];
	result.m32 = m[11];

	result.m03 = m[12];
	result.m13 = m[13];
	result.m23 = m[14];
	result.m33 = m[15];
}

public void copyProjectionTo(Matrix4 result) {
	final float[] m = projectionMatrix;
	result.m00 = m[0];
	result.m10 = m[1];
	result.m20 = m[2];
	result.m30 = m[3];

	result.m01 = m[4];
	result.m11 = m[5];
	result.m21 = m[6];
	result.m31 = m[7];

	result.m02 = m[8];
	result.m12 = m[9];
	result.m22 = m[10];
	result.m32 = m[11];

	result.m03 = m[12];
	result.m13 = m[13];
	result.m23 = m[14];
	result.m33 = m[15];
}

}
