/*
 * Base for rotation variables: it reports ROTATIONAL and builds a LineRotation integrator from the
 * axis after moving it into the owning joint's child frame. That frame is read once here, so the
 * parent's child frame must be in place before construction.
 */
package com.belmeza.joint;

import com.belmeza.dynamics.Joint;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.geometry2.LineRotation;
import com.belmeza.geometry2.Ray;
import com.belmeza.geometry2.Transform2;

public abstract class RotationalJoint extends JointVariable {

    @Override
    public JointType getJointType() {
        return JointType.ROTATIONAL;
    }

    // The axis line is transformed by the joint's child frame
    protected RotationalJoint(Joint parent, Ray line) {
        super(parent, line);
        Ray lineInFrame = new Ray();
        Transform2 childFrame = new Transform2();
        parent.readChildFrame(childFrame);
        lineInFrame.transformInto(childFrame, line);
        integrator = new LineRotation(lineInFrame);
    }
}
