/*
 * Takes the renderer's camera controller and makes its pan/zoom handler the active one, which
 * attaches it to input.
 */
package com.belmeza.camera;

import com.belmeza.render.Renderer;

public class CameraBinder {
private CameraController camera;
private InputHandler handler;

public CameraBinder(Renderer renderer) {
	camera = renderer.getCameraController();
	handler = camera.panZoom;
	camera.setHandler(handler);
}
}
