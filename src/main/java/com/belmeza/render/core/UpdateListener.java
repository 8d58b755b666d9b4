/*
 * Callback pair for a periodic loop: update changes state, render draws.
 */
package com.belmeza.render.core;

public interface UpdateListener {
  public void update();

  public void render();
}
