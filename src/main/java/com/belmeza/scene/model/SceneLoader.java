/*
 * Base for data attached to a scene node, looked up by body, child, variable and frame id;
 * SceneNode.addElement sets rootNode.
 */
package com.belmeza.scene.model;

import com.belmeza.dynamics.Frame2;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.dynamics.WorldObject;

public abstract class SceneLoader {
  public abstract WorldObject getBody();

  public abstract void addChild(SceneLoader child);

  public abstract JointVariable getVariable(String id);

  public abstract Frame2 getFrame(String id);

  public SceneNode rootNode;
}
