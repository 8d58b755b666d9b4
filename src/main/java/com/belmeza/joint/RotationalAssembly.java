/*
 * A one-axis revolute joint whose single variable is a RotationalDrive built on the given axis;
 * moving the drive writes this assembly's child frame. getVariable matches only the drive's name,
 * and getVariables returns a new one-element array on each call.
 */
package com.belmeza.joint;

import com.belmeza.dynamics.Joint;
import com.belmeza.dynamics.JointKind;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.geometry2.Ray;
import com.belmeza.geometry2.Transform2;

public class RotationalAssembly extends Joint {

    RotationalJoint joint;

    public RotationalAssembly(WorldObject parent, WorldObject child, Transform2 parentFrame, Ray axis) {
        super(parent, child, parentFrame);
        joint = new RotationalDrive(this, this, axis);
    }

    public RotationalJoint getJoint() {
        return joint;
    }

    @Override
    public JointKind getType() {
        return JointKind.ROTATIONAL;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public JointVariable getVariable(String name) {
        return name.equals(joint.getName())? joint : null;
    }

    @Override
    public JointVariable[] getVariables() {
        return new JointVariable[]{ joint };
    }
}
