/*
 * Orthographic camera that frames the bounding box. updateCamera centers the view on the box,
 * sizes the visible area to the larger x/y half-extent plus 10%, and derives the depth values from
 * the z extent. The width follows the aspect ratio, so setViewport rebuilds the projection.
 */
package com.belmeza.camera;

import com.belmeza.raytrace.RayTracer;

public class OrthoCamera extends CameraBase {
private float scale = 1;
private float centerX = 0;
private float centerY = 0;
private float top = 1;
private float bottom = -1;

public OrthoCamera() {
	super();
	rayTracer = new RayTracer(this);
}

private void updateProjection() {
	// left and right follow the viewport aspect ratio
	float halfWidth = scale * aspect;
	setFrustum(-halfWidth, halfWidth, -scale, scale, top, bottom);
}

/**
 * Only the translation column is written, and the rotation part stays the identity set by the base
 * constructor.
 */
private void updateTranslation() {
	viewMatrix[12] = -centerX;
	viewMatrix[13] = -centerY;
}

public float getHalfWidth() {
	return scale * aspect;
}

public float getScale() {
	return scale;
}

public float getTop() {
	return top;
}

public float getBottom() {
	return bottom;
}

private void setFrustum(float left, float right, float	bottom, float top, float near, float far){
	fillOrtho(projectionMatrix, left, right, bottom, top, near, far);
}

/**
 * Column-major orthographic matrix. For example, left -2 and right 2 give dst[0] = 0.5 and dst[12]
 * = 0.
 */
public static void fillOrtho(float[] dst, float left, float right, float bottom, float top, float near, float far) {
	dst[0] = 2.0f / (right - left);
	dst[1] = 0.0f;
	dst[2] = 0.0f;
	dst[3] = 0.0f;

	dst[4] = 0.0f;
	dst[5] = 2.0f / (top - bottom);
	dst[6] = 0.0f;
	dst[7] = 0.0f;

	dst[8] = 0.0f;
	dst[9] = 0.0f;
	dst[10] = -2.0f / (far - near);
	dst[11] = 0.0f;

	dst[12] = -(right + left) / (right - left);
	dst[13] = -(top + bottom) / (top - bottom);
	dst[14] = -(far + near) / (far - near);
	dst[15] = 1.0f;
}

public synchronized void updateCamera() {
	float scalePadding = 1.1f;
	// For example, half-extents x 4 and y 2 give a scale of 4.4. With aspect 2 the view then spans
	// x ±8.8 and y ±4.4 around the center.
	scale =	scalePadding * (float)Math.max(boundingSphere.semiExtX, boundingSphere.semiExtY);
	centerX = (float)boundingSphere.center.x;
	centerY = (float)boundingSphere.center.y;

	// The z range, padded by 10% and negated, is passed on as the near and far values. For
	// example, center z 0 with half-extent 1 gives top -1.1 and bottom 1.1.
	top = -(float)(boundingSphere.center.z + boundingSphere.semiExtZ * 1.1);
	bottom = -(float)(boundingSphere.center.z - boundingSphere.semiExtZ * 1.1);

	updateTranslation();
	updateProjection();
}

public void setViewport(int x, int y, int width, int height) {
	super.setViewport(x, y, width, height);
	updateProjection();
}
}
