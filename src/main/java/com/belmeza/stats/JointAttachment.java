/*
 * Keeps a collision GeometryNode aligned with a WorldObject. It applies the object's transform at
 * construction and on every change event, combined with previousFrame when one is set, and
 * re-enables the node on each change.
 */
package com.belmeza.stats;

import com.belmeza.collision.GeometryNode;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.dynamics.WorldObjectListener;
import com.belmeza.geometry2.Transform2;

public class JointAttachment implements WorldObjectListener {

    private GeometryNode joint;
    private Transform2 previousFrame;
    private final Transform2 frame = new Transform2();

    public JointAttachment(WorldObject object, GeometryNode joint) {
        this.joint = joint;
        object.readTransform(frame);
        joint.getGeometry().applyTransform(frame);
        object.addListener(this);
    }

    @Override
    public void onObjectChanged(WorldObject obj) {
        if (joint != null) {
            obj.readTransform(frame);
            if (previousFrame != null) {
                frame.preMultiply(previousFrame);
            }
            joint.getGeometry().applyTransform(frame);
            joint.setEnabled(true);
        }
    }

    @Override
    public void onObjectRemoved(WorldObject obj) {
        obj.removeListener(this);
    }
}
