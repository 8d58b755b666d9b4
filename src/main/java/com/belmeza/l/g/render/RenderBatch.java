/*
 * Holds the shape instances drawn for one render mode, plus an enabled flag that drawers consult.
 */
package com.belmeza.l.g.render;

import com.belmeza.render.RenderPass;

import java.util.ArrayList;
import java.util.List;

public abstract class RenderBatch implements RenderPass {

    protected boolean enabled = true;
    final List<ShapeInstance> items = new ArrayList();

    public abstract RenderMode getMode();

    public void add(ShapeInstance shapeInstance) {
        this.items.add(shapeInstance);
    }

    public void remove(ShapeInstance shapeInstance) {
        // Removes only the first equal occurrence.
        this.items.remove(shapeInstance);
    }

    @Override
    public int getPriority() {
        // The default priority is 100 plus the mode's ordinal; ordinal 2 gives 102.
        return getMode().ordinal() + 100;
    }
}
