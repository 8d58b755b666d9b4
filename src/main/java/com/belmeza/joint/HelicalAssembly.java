/*
 * Couples a rotation and a slide along one axis, so turning by an angle also translates by that
 * angle times pitch divided by 2π. Either part's test moves the other through tryAssign.
 * syncTransforms then composes the rotation frame, the parent frame and the slide frame into the
 * child frame, marks it dirty and notifies the listeners of both parts. Only the rotation is
 * published as a variable.
 */
package com.belmeza.joint;

import com.belmeza.dynamics.Joint;
import com.belmeza.dynamics.JointKind;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.geometry2.Ray;
import com.belmeza.geometry2.Transform2;

public class HelicalAssembly extends Joint {

    HelicalSlide slide;
    HelicalRotation rotation;

    // transform produced by the rotation joint
    private final Transform2 axisFrame = new Transform2();

    // defined as translation per complete revolution
    private double pitch;

    // translation per radian of rotation
    double translationPerRadian;

    public HelicalAssembly(WorldObject parent, WorldObject child, Transform2 parentFrame, Ray axis, double pitch) {
        super(parent, child, parentFrame);
        slide = new HelicalSlide(this, this, axis);
        rotation = new HelicalRotation(this, this, axis);
        this.pitch = pitch;
        // Example: a pitch of 2 gives about 0.318 per radian, so a quarter turn (π/2) slides by
        // 0.5.
        translationPerRadian = pitch / (Math.PI * 2);
    }

    public RotationalJoint getRotationJoint() {
        return rotation;
    }

    final void syncTransforms() {
        axisFrame.setProduct(rotation.getFrame(), parentFrame);
        childFrame.setProduct(slide.getFrame(), axisFrame);
        dirty = true;
        rotation.notifyListeners();
        slide.notifyListeners();
    }

    @Override
    public JointKind getType() {
        return JointKind.HELICAL;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public JointVariable getVariable(String name) {
        return name.equals(rotation.getName())? rotation : null;
    }

    @Override
    public JointVariable[] getVariables() {
        return new JointVariable[]{ rotation };
    }
}
