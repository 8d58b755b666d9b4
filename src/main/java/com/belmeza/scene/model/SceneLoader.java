package com.belmeza.scene.model;

import com.belmeza.dynamics.Frame2;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.dynamics.WorldObject;

public abstract class SceneLoader {
  public abstract WorldObject createGeometry();

  public abstract void setContext(SceneLoader context);

  public abstract JointVariable loadMaterial(String filename);

  public abstract Frame2 loadModel(String transform);

  public SceneNode rootNode;

  // the names the joint builder uses
  public WorldObject getBody() {return createGeometry();}

  public Frame2 getFrame(String id) {return loadModel(id);}

  public JointVariable getVariable(String id) {return loadMaterial(id);}
}
