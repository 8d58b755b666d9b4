/*
 * Update listener that advances a pose sequence once per update. In the update that applies the
 * last step, it runs the optional completion callback and removes itself from the renderer.
 */
package com.belmeza.camera;

import com.belmeza.render.core.UpdateListener;

class ViewUpdater implements UpdateListener {
private PoseSequence sequence;
private Runnable onComplete;
CameraController controller;

public void update() {
	if (!sequence.step()) {
		if (onComplete != null) {
			onComplete.run();
		}
		unregister();
	}

}

public void render() {
}

void unregister() {
	controller.host.getRenderer().removeListener(this);
}
}
