/*
 * Callback invoked when a scene node changes; it receives the node that sent it.
 */
package com.belmeza.scene.model;

public interface NodeListener {
  public void nodeChanged(SceneNode element);
}
