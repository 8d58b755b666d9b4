/*
 * Keeps its own yaw, pitch and eye position and writes them into a perspective camera. Left/right
 * arrows and Page Up/Down change yaw and pitch, which applyRotation turns into new forward, right
 * and up axes. D/A, Up/Down and W/S move the eye along the yawed right axis, the yawed forward
 * axis and world vertical. attach seeds these values and the movement scale from the camera's
 * current state.
 */
package com.belmeza.camera;

import com.belmeza.geometry.bounds.OBB;
import com.belmeza.geometry2.HomogeneousVector;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;
import com.belmeza.render.RenderContext;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * Yaw/pitch camera controller that moves the eye with the keyboard.
 */
public class TrackballController extends InputHandler {
	
	/**
	 * Angles are in radians, and pitch stays within ±π/4.
	 */
	private float yaw = 0.f, pitch = 0.f;
	
	/**
	 * Accumulated eye position, which each translate writes over the camera's eye.
	 */
	private final Vector3 panDelta = new Vector3();
	
	private final Vector3 orbitX = new Vector3();
	private final Vector3 orbitZ = new Vector3();
	private final Vector3 orbitY = new Vector3();
	
	private final static Vector3 UP_AXIS = new Vector3(0,1,0);
	private final static Vector3 RIGHT_AXIS = new Vector3(1,0,0);
	private final static Vector3 FORWARD_AXIS = new Vector3(0,0,1);
	
	private final Vector3 scratch = new Vector3();
	private final Transform2 rotation = new Transform2();
	
	private float speed = 1f;
	
	/** largest half-extent of the bounding box */
	private double scale = 1;
	
	private PerspectiveCamera camera;

	public TrackballController(RenderContext context, PerspectiveCamera camera) {
		super(context);
		this.camera = camera;
	}
	
	/**
	 * Syncs after attaching so keyboard movement continues from the camera's current pose.
	 */
	public void attach() {
		super.attach();
		syncFromCamera();
	}

	@Override
	protected void updateKeyboard() {
		// Shift doubles only the movement along the view axis.
		int speedMultiplier = (modifiers & InputEvent.SHIFT_DOWN_MASK) != 0 ? 2 : 1;
		
		// rotate the view direction
		int rotateSpeed = 10;
		// A held key adds 0.01 to yaw or pitch on each update.
		if (keyStates[KeyEvent.VK_RIGHT]) {
			rotate(-rotateSpeed,0);
		} else if (keyStates[KeyEvent.VK_LEFT]) {
			rotate(rotateSpeed,0);
		}
		if (keyStates[KeyEvent.VK_PAGE_UP]) {
			rotate(0,rotateSpeed);
		} else if (keyStates[KeyEvent.VK_PAGE_DOWN]) {
			rotate(0,-rotateSpeed);
		}
		
		// move the eye sideways, along the view axis and vertically
		float dx = 0, dy = 0, dz = 0;
		
		if (keyStates[KeyEvent.VK_D]) {
			dx = 1f;
		} else if (keyStates[KeyEvent.VK_A]) {
			dx = -1f;
		}
		
		if (keyStates[KeyEvent.VK_UP]) {
			dy = -1f;
		} else if (keyStates[KeyEvent.VK_DOWN]) {
			dy = 1f;
		}
		
		if (keyStates[KeyEvent.VK_W]) {
			dz = 1f;
		} else if (keyStates[KeyEvent.VK_S]) {
			dz = -1f;
		}
		
		dy *= speedMultiplier;
		
		// Runs on every update even with no movement keys held, so the camera eye is reset to
		// panDelta each time.
		translate(dx, dy, dz);
	}
	
	private synchronized void rotate(int dx, int dy) {
		if (dx == 0 && dy == 0) {
			return;
		}
		yaw += 0.001f * dx * speed;
		pitch += 0.001f * dy * speed;
		// clamp pitch
		if (pitch > (0.25f * (float)Math.PI)) {
			pitch = 0.25f * (float)Math.PI;
		}
		if (pitch < -(0.25f * (float)Math.PI)) {
			pitch = -(0.25f * (float)Math.PI);
		}
		
		applyRotation();
	}
	
	private synchronized void translate(float dx, float dy, float dz) {
		// The step per update is 0.0001 of the largest half-extent, so a scale of 50 moves the eye
		// 0.005.
		final double rateScale = scale * 0.0001;
		// Only yaw is applied, so movement along the view axis stays horizontal whatever the
		// pitch.
		rotation.setRotation(new HomogeneousVector(UP_AXIS, yaw));
		
		scratch.rotateInto(rotation, RIGHT_AXIS);
		scratch.scale(dx * rateScale);
		panDelta.add(scratch);
		
		// dy moves along the view axis, dz vertically
		scratch.rotateInto(rotation, FORWARD_AXIS);
		scratch.scale(dy * rateScale);
		panDelta.add(scratch);
		
		scratch.set(0, dz * rateScale, 0);
		panDelta.add(scratch);
		
		camera.getEye().setFrom(panDelta);
		camera.updateViewMatrix();
	}
	
	/**
	 * Pitch turns about the yawed right axis. Up needs only the pitch rotation because a yaw about
	 * world up leaves the up axis unchanged. orbitX ends as forward and orbitZ as right.
	 */
	private void applyRotation() {
		rotation.setRotation(new HomogeneousVector(UP_AXIS, yaw));
		orbitX.rotateInto(rotation, FORWARD_AXIS);
		orbitZ.rotateInto(rotation, RIGHT_AXIS);
		rotation.setRotation(new HomogeneousVector(orbitZ, pitch));
		orbitY.rotateInto(rotation, UP_AXIS);
		orbitX.rotate(rotation);
		camera.getForward().setFrom(orbitX);
		camera.getRight().setFrom(orbitZ);
		camera.getUp().setFrom(orbitY);
	}
	
	/**
	 * toPoint loads the eye into panDelta and forward into scratch. Then yaw = atan2(forward.x,
	 * forward.z) and pitch = -asin(forward.y), so forward (1,0,0) gives yaw π/2 and pitch 0. When
	 * the box is not null, scale becomes its largest half-extent.
	 */
	void syncFromCamera() {
		OBB obb = camera.getBoundingSphere();
		if (obb != null) {
			scale = Math.max(obb.semiExtX, Math.max(obb.semiExtY, obb.semiExtZ));
		}
		camera.getEye().toPoint(panDelta);
		
		camera.getForward().toPoint(scratch);
		// compute yaw and pitch from z axis
		yaw = (float)Math.atan2(RIGHT_AXIS.dot(scratch), FORWARD_AXIS.dot(scratch));
		pitch = -(float)Math.asin(UP_AXIS.dot(scratch));
		
		applyRotation();
	}

}
