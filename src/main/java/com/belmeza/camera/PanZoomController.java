/*
 * Mouse and keyboard handler that moves a perspective camera relative to its target. The left
 * button and arrow keys turn the camera axes with orbit and put the eye back at target + forward ×
 * distance. The middle button, the wheel and Page Up/Down change that distance. The right button
 * shifts the eye and the target together. Each change rebuilds the camera's view matrix.
 */
package com.belmeza.camera;

import com.belmeza.render.RenderContext;
import com.belmeza.matrix.Point3;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public class PanZoomController extends InputHandler {
private final Point3 scratch = new Point3();
private float zoomFactor = 1.0f;

private final PerspectiveCamera camera;

public PanZoomController(RenderContext context, PerspectiveCamera camera) {
	super(context);
	this.camera = camera;
}

protected void updateKeyboard() {
	if (pressedKeyCount == 0) {
		return;
	}
	// A held key moves the camera by two units per update. Opposite keys do not cancel: the one
	// checked first wins.
	int movement = 2;
	if (keyStates[KeyEvent.VK_RIGHT]) {
		pan(movement, 0);
	} else if (keyStates[KeyEvent.VK_LEFT]) {
		pan(-movement, 0);
	}
	if (keyStates[KeyEvent.VK_UP]) {
		pan(0, movement);
	} else if (keyStates[KeyEvent.VK_DOWN]) {
		pan(0, -movement);
	}
	if (keyStates[KeyEvent.VK_PAGE_UP]) {
		zoom(0, movement);
	} else if (keyStates[KeyEvent.VK_PAGE_DOWN]) {
		zoom(0, -movement);
	}
}

protected void applyDelta(Dimension delta, int button) {
	if (button == MouseEvent.BUTTON1) {
		pan(delta.width, delta.height);
	} else if (button == MouseEvent.BUTTON2) {
		zoom(delta.width, delta.height);
	} else if (button == MouseEvent.BUTTON3) {
		rotate(delta.width, delta.height);
	}
	camera.updateViewMatrix();
}

@Override
public void mouseWheelMoved(MouseWheelEvent e) {
	// One wheel notch zooms like a two-pixel drag. A negative (away) rotation gives dy 2, which
	// moves the eye closer.
	int zoomFactor = 2;
	zoom(0, -zoomFactor * e.getWheelRotation());
}

public synchronized void pan(int dx, int dy) {
	if (dx == 0 && dy == 0) {
		return;
	}
	// For example, a 10-pixel drag passes 0.1 to orbit while zoomFactor is 1.
	float x = 0.01f * dx * zoomFactor;
	float y = 0.01f * dy * zoomFactor;
	camera.orbit(x, y);
	
	// Re-places the eye on the turned forward axis at the same distance, so the camera circles the
	// target instead of turning in place.
	scratch.setScaled(camera.getForward(), camera.getDistance());
	camera.getEye().setSum(camera.getTarget(), scratch);
	camera.updateViewMatrix();
}

public synchronized void zoom(int dx, int dy) {
	float distance = camera.getDistance();
	float zoomRate = 0.01f;
	// The step is proportional, so dy 2 shrinks the distance by 2% (10 becomes 9.8). The 0.01
	// floor keeps the eye from reaching the target. dx is not used.
	distance -= zoomRate * distance * dy * zoomFactor;
	if (distance < 0.01f) {
		distance = 0.01f;
	}
	scratch.setScaled(camera.getForward(), distance);
	camera.getEye().setSum(camera.getTarget(), scratch);
	camera.setDistance(distance);
	camera.updateViewMatrix();
}

public synchronized void rotate(int dx, int dy) {
	final Point3 eye = camera.getEye();
	final Point3 target = camera.getTarget();
	
	float distance = camera.getDistance();
	// Offsets scale with distance divided by viewport size, so a drag across the full viewport
	// height moves the camera by one distance. Moving the eye and the target together keeps the
	// distance unchanged.
	scratch.setScaled(camera.getUp(), -dy * distance / camera.getViewportHeight());
	eye.add(scratch);
	target.add(scratch);
	scratch.setScaled(camera.getRight(), dx * distance / camera.getViewportWidth());
	eye.add(scratch);
	target.add(scratch);
	camera.setDistance(distance);
	camera.updateViewMatrix();
}

}
