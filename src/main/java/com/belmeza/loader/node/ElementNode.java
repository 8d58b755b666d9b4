/*
 * Base for element scene nodes. It holds a frame map looked up by id, the joint variables found by
 * name, and the child loaders added under it in order.
 */
package com.belmeza.loader.node;

import com.belmeza.dynamics.Frame2;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.scene.model.SceneLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ElementNode extends SceneLoader {

    public HashMap<String, Frame2> frames;
    public JointVariable[] variables;
    public final List<SceneLoader> nodes = new ArrayList<SceneLoader>();

    @Override
    public Frame2 getFrame(String id) {

        // A null or empty id, or an absent map, gives null.
        if (frames == null || id == null || id.equals(""))
            return null;

        return frames.get(id);
    }

    @Override
    public JointVariable getVariable(String id) {

        // Linear scan where the first variable with a matching name wins; a null id matches none,
        // since equals is called on the stored name.
        if (variables != null) {

            for (int i = 0; i < variables.length; i++) {

                if (variables[i].getName().equals(id))
                    return variables[i];
            }
        }

        return null;
    }

    @Override
    public void addChild(SceneLoader loader) {
        nodes.add(loader);
    }

}
