/*
 * A named transform owned by a WorldObject and expressed relative to it; applyToWorld composes the
 * owner's world transform with it to give the frame in world space. The owner is set only by
 * WorldObject.addFrame, so applyToWorld needs the frame to have been added first.
 */
package com.belmeza.dynamics;

import com.belmeza.geometry2.Transform2;

public class Frame2 extends NamedElement
        implements Cloneable {

    protected WorldObject owner;
    protected Transform2 transform;
    private String frameName;

    /**
     * Copies transform, frame name and name but not the owner, so the copy is unowned until added
     * to an object.
     */
    public Frame2(Frame2 arg) {
        transform = new Transform2(arg.transform);
        frameName = arg.frameName;
        this.setName(arg.getName());
    }

    public Frame2() {
        super();
    }

    public Frame2(Transform2 transform) {
        super();
        this.transform = new Transform2(transform);
    }

    public Transform2 getTransform() {
        return transform;
    }

    public WorldObject getOwner() {
        return owner;
    }

    void setOwner(WorldObject object) {
        owner = object;
    }

    public void applyToWorld(Transform2 result) {
        result.setProduct(owner.transform, transform);
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    public Frame2 copy() {
        return new Frame2(this);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
