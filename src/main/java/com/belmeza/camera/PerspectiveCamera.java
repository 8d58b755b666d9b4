/*
 * Perspective camera defined by an eye, a target, a right/up/forward basis and an eye-to-target
 * distance. forward points from the target toward the eye, so the view looks down -forward.
 * updateCamera places the camera in front of the bounding box, and setBoundingSphere derives near
 * and far from the box size. Controllers edit the exposed points and then call updateViewMatrix.
 * render recomputes both matrices, so direct changes to fov, near or far take effect there.
 */
package com.belmeza.camera;

import com.belmeza.geometry.bounds.OBB;
import com.belmeza.geometry2.Vector3;
import com.belmeza.render.CameraState;
import com.belmeza.matrix.Point3;
import com.belmeza.raytrace.RayTracer;

import java.util.Arrays;

import javax.media.opengl.GL;

public class PerspectiveCamera extends CameraBase {
private final Point3 eye = new Point3(0.0f, 0.0f, -10.0f);
private final Point3 target = new Point3(0.0f, 0.0f, 0.0f);
private final Point3 up = new Point3(0.0f, 1.0f, 0.0f);
private final Point3 right = new Point3(1.0f, 0.0f, 0.0f);
private final Point3 forward = new Point3(0.0f, 0.0f, 1.0f);
private float distance = 10.0f;
public float near = 0.1f;
public float far = 100.0f;
public float fov = 45.0f;

public PerspectiveCamera() {
	super();
	rayTracer = new RayTracer(this);
}

public void render(GL gl) {
	updateProjection();
	updateViewMatrix();
	super.render(gl);
}

public synchronized void setBoundingSphere(OBB bounds) {
	super.setBoundingSphere(bounds);
	double maxSize;
	if (bounds.semiExtX > bounds.semiExtY) {
		maxSize = (bounds.semiExtX > bounds.semiExtZ) ? bounds.semiExtX : bounds.semiExtZ;
	} else {
		maxSize = (bounds.semiExtY > bounds.semiExtZ) ? bounds.semiExtY : bounds.semiExtZ;
	}
	// far is 100 times the largest half-extent and near is far/10000. For example, a largest
	// half-extent of 5 gives far 500 and near 0.05.
	far = (float)(100.0 * maxSize);
	near = far * 0.0001f;
	updateProjection();
}

public void updateProjection() {
	// fov is the vertical angle in degrees, and fov*PI/360 is half of it in radians. So fov 45
	// gives f = 1/tan(22.5°) ≈ 2.414.
	float f = (float)(1.0 / (Math.tan((fov * Math.PI)/ 360.0)));
	float nf = near - far;
	float[] result = projectionMatrix;
	Arrays.fill(result, 0.0f);
	result[0] = f / aspect;
	result[5] = f;
	result[10] = (far + near) / nf;
	// Entry 11 (column-major) copies -z into w for the perspective divide.
	result[11] = -1.0f;
	result[14] = (2.0f * far * near) / nf;
}

public synchronized void updateCamera() {
	Vector3 center = boundingSphere.getCenter();
	float x = (float)center.x;
	float y = (float)center.y;
	float z = (float)center.z;
	// Backs off by the z half-extent plus three times the larger x/y half-extent. For example,
	// half-extents (2,1,1) give a distance of 7 and an eye at center + (0,0,7).
	distance = (float)(boundingSphere.semiExtZ + Math.max(boundingSphere.semiExtX, boundingSphere.semiExtY) * 3.0);
	target.set(x, y, z);
	eye.set(x, y, z + distance);
	// The axes are reset because the eye was placed straight along +z from the target.
	resetAxes();
	updateViewMatrix();
	updateProjection();
}

/**
 * The right, up and forward axes form the rows of the rotation, stored column-major.
 */
public void updateViewMatrix() {
	float[] results = viewMatrix;
	results[0] = right.x;
	results[1] = up.x;
	results[2] = forward.x;
	results[3] = 0.0f;

	results[4] = right.y;
	results[5] = up.y;
	results[6] = forward.y;
	results[7] = 0.0f;

	results[8] = right.z;
	results[9] = up.z;
	results[10] = forward.z;
	results[11] = 0.0f;

	// The translation is the eye expressed in the camera basis and negated, that is, minus its dot
	// product with each axis.
	results[12] = -eye.x * right.x - eye.y * right.y - eye.z * right.z;
	results[13] = -eye.x * up.x - eye.y * up.y - eye.z * up.z;
	results[14] = -eye.x * forward.x - eye.y * forward.y - eye.z * forward.z;
	results[15] = 1.0f;
}

public void resetAxes() {
	up.set(0.0f, 1.0f, 0.0f);
	right.set(1.0f, 0.0f, 0.0f);
	forward.set(0.0f, 0.0f, 1.0f);
}

public void orbit(float dx, float dy) {
	up.rotate(right, dy);
	right.rotate(up, dx);
	
	float upLength = up.lengthSquared();
	float rightLength = right.lengthSquared();
	// Renormalizes only when a squared length drifts outside 0.98 to 1.02, so rounding from
	// repeated rotations cannot accumulate. forward is then rebuilt from the other two axes.
	if (upLength > 1.02 || upLength < 0.98) {
		up.normalize();
	}
	if (rightLength > 1.02 || rightLength < 0.98) {
		right.normalize();
	}
	forward.setCross(right, up);
}

public void lookAt(Vector3 eye, Vector3 target, Vector3 up) {
	this.eye.setFrom(eye);
	this.target.setFrom(target);
	this.up.setFrom(up);
	// forward = eye - target, normalized by the distance. up is recomputed from forward and right,
	// so the up vector passed in does not need to be perpendicular.
	this.forward.setDifference(this.eye, this.target);
	this.distance = this.forward.length();
	this.forward.scale(1.0f / this.distance);
	this.right.setCross(this.up, this.forward);
	this.right.normalize();
	this.up.setCross(this.forward, this.right);
}

public void lookAt(CameraState poseOut) {
	lookAt(poseOut.position, poseOut.target, poseOut.up);
}

public Point3 getEye() {
	return eye;
}

public Point3 getTarget() {
	return target;
}

public Point3 getUp() {
	return up;
}

public Point3 getRight() {
	return right;
}

public Point3 getForward() {
	return forward;
}

public float getNear() {
	return near;
}

public float getFar() {
	return far;
}

public float getFov() {
	return fov;
}

public float getDistance() {
	return distance;
}

public void setDistance(float distance) {
	this.distance = distance;
}
}
