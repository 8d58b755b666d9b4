/*
 * Scene node for a body: holds the body's WorldObject, which getBody returns, and the parsed XBody
 * when storing is enabled.
 */
package com.belmeza.loader.node;

import com.belmeza.binding.xml.XBody;
import com.belmeza.dynamics.Frame2;
import com.belmeza.dynamics.WorldObject;

public class BodyNode extends ElementNode {

    public WorldObject group;
    public XBody xmlBody;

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

}
