/*
 * Scene node holding a WorldObject, used as an assembly sub-part.
 */
package com.belmeza.loader.node;

import com.belmeza.dynamics.WorldObject;

public class PartNode extends ElementNode {
    public WorldObject group;

    @Override
    public WorldObject getBody() {
        return group;
    }
}
