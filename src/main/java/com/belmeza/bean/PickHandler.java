/*
 * Registers itself for mouse clicks on a component at construction until detach removes it; each
 * click picks the scene under the pointer and reports the hit link's name.
 */
package com.belmeza.bean;

import com.belmeza.raytrace.HitResult;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PickHandler extends MouseAdapter {

  final Simulation owner;

  private final Component panel;

  PickHandler(Simulation owner, Component panel) {
    this.owner = owner;
    this.panel = panel;
    panel.addMouseListener(this);
  }

  void detach() {
    panel.removeMouseListener(this);
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    HitResult h = owner.viewer.pick(e.getPoint());
    String name = h != null ? h.scene.getLink().getName() : null;
    // A miss is reported as an empty string.
    Simulation.firePicked(owner.nativePointer, name != null ? name : "");
  }

}
