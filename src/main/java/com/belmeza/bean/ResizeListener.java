/*
 * Resizes the test view to its frame whenever the watched component changes size.
 */
package com.belmeza.bean;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter {

  final Test test;

  ResizeListener(Test t) {
    test = t;
  }

  @Override
  public void componentResized(ComponentEvent e) {
    test.resizeToFrame();
  }

}
