/*
 * Holds a list of camera states and list-data listeners for a controller. The constructor reads
 * the controller's camera, so the controller must have its camera assigned before it creates this
 * model.
 */
package com.belmeza.camera;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataListener;

public class PoseListModel {
private final CameraController controller;
private final PerspectiveCamera camera;
private final List<com.belmeza.render.CameraState> poses = new ArrayList<com.belmeza.render.CameraState>();
private List<ListDataListener> listeners = new ArrayList<ListDataListener>();

PoseListModel(CameraController controller) {
	this.controller = controller;
	camera = controller.getCamera();
}

}
