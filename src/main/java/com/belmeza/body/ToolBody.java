/*
 * A Body variant that reports the TOOL_BODY kind and carries a locked flag. Its copying
 * constructor chains to Body's and adds that flag, and copy returns a ToolBody, so clone keeps the
 * subtype.
 */
package com.belmeza.body;

import com.belmeza.dynamics.ListenerList;
import com.belmeza.dynamics.ObjectType;
import com.belmeza.geometry.model.Boundable;

public class ToolBody extends Body {

    private boolean locked = false;
    private ListenerList<Object>  attachedObjects = new ListenerList<>();

    public ToolBody(Boundable shape) {
        super(shape);
    }

    protected ToolBody(ToolBody other) {
        super(other);
        this.locked = other.locked;
    }

    @Override
    public ObjectType getKind() {
        return ObjectType.TOOL_BODY;
    }

    @Override
    public Body copy() {
        return new ToolBody(this);
    }

    /**
     * @return a clone of this Object.
     */
    @Override
    public Object clone() {
        return copy();
    }
}
