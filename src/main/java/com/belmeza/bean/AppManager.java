/*
 * Keeps one AppBody per world object, creating it on first request, steps all of them together and
 * clears their highlights on dispose.
 */
package com.belmeza.bean;

import com.belmeza.dynamics.WorldObject;

import java.util.ArrayList;
import java.util.List;

public class AppManager {

  private List<AppBody> bodies = new ArrayList<AppBody>();

  public AppBody get(WorldObject o) {
    AppBody body = find(o);
    if (body == null) {
      body = new AppBody(o);
      bodies.add(body);
    }
    return body;
  }

  /**
   * Linear search by identity of the weakly held object; a null argument matches any entry whose
   * object was collected.
   */
  public AppBody find(WorldObject o) {
    for (int i = 0, size = bodies.size(); i < size; i++) {
      AppBody body = bodies.get(i);
      if (body.target.get() == o) {
        return body;
      }
    }
    return null;
  }
  
  public void update() {
    for (int i = 0, size = bodies.size(); i < size; i++) {
      AppBody body = bodies.get(i);
      body.step();
    }
  }

  public void dispose() {
    for (int i = 0; i < bodies.size(); i++) {
      AppBody body = bodies.get(i);
      body.dispose();
    }
    bodies.clear();
  }

}
