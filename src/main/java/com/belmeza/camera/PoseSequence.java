/*
 * Walks a list of ViewTransforms, writing each one into a camera pose and pointing the
 * controller's camera at that pose with lookAt.
 */
package com.belmeza.camera;

import java.util.List;

public class PoseSequence {
private CameraController controller;
private List<ViewTransform> steps;
private com.belmeza.render.CameraState pose;
private int index;

/**
 * Returns whether steps remain after this one: with 3 steps it returns true, true, false. An empty
 * list returns false without moving the camera.
 */
public boolean step() {
	int numSteps = steps.size();
	if (index < numSteps) {
		ViewTransform current = steps.get(index);
		current.applyTranslation(pose.up);
		current.applyPivot(pose.position);
		current.applyCenter(pose.target);
		
		controller.getCamera().lookAt(pose);
		index++;
	}
	return index != numSteps;
}
}
