/*
 * Scene node for an included document. It takes its body from the included document's root loader.
 * It resolves dotted frame and variable ids by looking up the prefix as an element id in that
 * document, so "gripper.tcp" asks element "gripper" for "tcp". Undotted ids, a missing document or
 * an unknown element all give null.
 */
package com.belmeza.loader.node;

import com.belmeza.binding.xml.XInclude;
import com.belmeza.dynamics.Frame2;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.scene.model.SceneLoader;
import com.belmeza.scene.model.SceneNode;

public class IncludeNode extends ElementNode {
    public SceneNode document;
    public XInclude xmlInclude;

    @Override
    public WorldObject getBody() {

        // Null when the include had no URL or its document produced no root loader.
        if (document != null && document.getLoader() != null) {
            return document.getLoader().getBody();
        }

        return null;
    }

    @Override
    public Frame2 getFrame(String id) {

        if (id != null && !id.equals("")) {
            int index = id.indexOf(".");

            // An undotted id is not looked up in this node's own frame map.
            if (index != -1 && document != null) {
                String reference = id.substring(0, index);
                SceneLoader node = document.getElement(reference);

                if (node != null) {
                    return node.getFrame(id.substring(index + 1));
                }
            }
        }

        return null;
    }

    @Override
    public JointVariable getVariable(String id) {

        if (id != null && !id.equals("")) {
            int index = id.indexOf(".");

            if (index != -1 && document != null) {
                String reference = id.substring(0, index);
                SceneLoader node = document.getElement(reference);

                if (node != null) {
                    return node.getVariable(id.substring(index + 1));
                }
            }
        }

        return null;
    }
}
