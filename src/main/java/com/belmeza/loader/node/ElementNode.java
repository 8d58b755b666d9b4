package com.belmeza.loader.node;

import com.belmeza.dynamics.Frame2;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.scene.model.SceneLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ElementNode extends SceneLoader {

    public HashMap<String, Frame2> children;
    public JointVariable[] elements;
    public final List<SceneLoader> nodes = new ArrayList<SceneLoader>();

    @Override
    public Frame2 loadModel(String id) {

        if (children == null || id == null || id.equals(""))
            return null;

        return children.get(id);
    }

    @Override
    public JointVariable loadMaterial(String id) {

        if (elements != null) {

            for (int i = 0; i < elements.length; i++) {

                if (elements[i].getName().equals(id))
                    return elements[i];
            }
        }

        return null;
    }

    @Override
    public void setContext(SceneLoader loader) {
        nodes.add(loader);
    }

}
