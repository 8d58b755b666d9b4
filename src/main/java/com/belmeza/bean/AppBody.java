/*
 * Counts how many collisions a world object is in and, on each step, attaches a red highlight
 * material to its body while the count is above zero, or detaches it otherwise. The same attach or
 * detach goes to each jointed child whose name ends in "_CS". The object is held weakly, so once
 * it is collected every highlight call does nothing.
 */
package com.belmeza.bean;

import com.belmeza.dynamics.Joint;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.body.Body;
import com.belmeza.geometry.model.Material2;

import java.awt.Color;
import java.lang.ref.WeakReference;
import java.util.List;

public class AppBody {

  final WeakReference<WorldObject> target;

  private final Material2 highlight = new Material2(Color.RED);

  /**
   * Entered minus exited calls; unbalanced calls can push it below zero, which step treats like
   * zero.
   */
  private int contactCount;

  public AppBody(WorldObject o) {
    target = new WeakReference(o);
  }

  public void collisionEntered() {
    contactCount++;
  }

  public void collisionExited() {
    contactCount--;
  }

  public void step() {
    if (contactCount > 0) {
      applyHighlight(true);
    } else {
      applyHighlight(false);
    }
  }

  public void dispose() {
    applyHighlight(false);
  }

  private void applyHighlight(boolean apply) {
    WorldObject object = target.get();
    if (object == null) {
      return;
    }
    Body b = Body.bodyOf(object);
    if (b != null) {
      if (apply) {
        b.attachTo(highlight, 1f);
      } else {
        b.detach();
      }
    }
    List<Joint> joints = object.getJoints();
    if (joints != null) {
      for (int i = 0, size = joints.size(); i < size; i++) {
        Joint j = joints.get(i);
        WorldObject child = j.getChild();
        Body cb = Body.bodyOf(child);
        if (child.getName().endsWith("_CS")) {
          if (apply) {
            cb.attachTo(highlight, 1f);
          } else {
            cb.detach();
          }
        }
      }
    }
  }

}
