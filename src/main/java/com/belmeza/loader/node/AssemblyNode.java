/*
 * Scene node for an assembly that exposes its WorldObject as the body. It resolves frame and
 * variable ids locally or, for dotted ids, through a named entry in subAssemblies. For
 * "arm.joint1" the part keyed "arm" is asked for "joint1"; an unknown part name gives null.
 */
package com.belmeza.loader.node;

import com.belmeza.binding.xml.XAssembly;
import com.belmeza.dynamics.Frame2;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.dynamics.WorldObject;

import java.util.HashMap;

public class AssemblyNode extends ElementNode {

    public WorldObject group;
    public XAssembly xmlAssembly;

    /**
     * Keyed by the part name that forms the prefix before the first dot in a frame or variable id.
     */
    public HashMap<String, PartNode> subAssemblies = new HashMap<String, PartNode>();

    /**
     * Copies each frame from the map onto the group; group must be set first.
     */
    public void linkFrames() {

        if (frames != null) {

            for (Frame2 frame : frames.values()) {
                group.addFrame(frame);
            }
        }
    }

    @Override
    public WorldObject getBody() {
        return group;
    }

    // A dotted id is resolved as "part.rest" against the named sub-part
    @Override
    public JointVariable getVariable(String id) {

        if (id == null || id.equals(""))
            return null;

        // Only the first dot splits, so "a.b.c" asks part "a" for "b.c", which PartNode matches as
        // a whole name.
        int index = id.indexOf(".");

        if (index == -1) {
            return super.getVariable(id);
        }

        String name = id.substring(0, index);
        PartNode part = subAssemblies.get(name);

        if (part != null) {
            return part.getVariable(id.substring(index + 1));
        }

        return null;
    }

    @Override
    public Frame2 getFrame(String id) {

        if (id == null || id.equals(""))
            return null;

        int index = id.indexOf(".");

        if (index == -1) {

            // Undotted ids use only this node's own frame map; null map gives null.
            if (frames != null)
                return frames.get(id);
        } else {

            String name = id.substring(0, index);
            PartNode part = subAssemblies.get(name);

            if (part != null) {
                return part.getFrame(id.substring(index + 1));
            }
        }

        return null;
    }

}
