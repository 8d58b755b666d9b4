/*
 * Owns one perspective camera and two input handlers built for it, and keeps at most one handler
 * active at a time. setHandler detaches the current handler before attaching the new one, and it
 * accepts null to leave no handler active.
 */
package com.belmeza.camera;

import com.belmeza.render.RenderContext;

import java.util.ArrayList;
import java.util.List;

public class CameraController {
final RenderContext host;
private final PerspectiveCamera camera;
private ViewUpdater animationListener = null;
private PoseListModel state;
private List<PoseSequence> sequences = new ArrayList<PoseSequence>();
public final PanZoomController panZoom;
public final TrackballController trackball;

private InputHandler activeHandler;

public CameraController(RenderContext host, PerspectiveCamera camera) {
	this.host = host;
	this.camera = camera;
	// PoseListModel calls getCamera in its constructor, so camera must be assigned above before
	// this line runs.
	this.state = new PoseListModel(this);
	panZoom = new PanZoomController(host, camera);
	trackball = new TrackballController(host, camera);
}

public PerspectiveCamera getCamera() {
	return camera;
}

public void setHandler(InputHandler handler) {
	if (activeHandler != null) {
		activeHandler.detach();
	}
	activeHandler = handler;
	if (activeHandler != null) {
		activeHandler.attach();
	}
}
}
