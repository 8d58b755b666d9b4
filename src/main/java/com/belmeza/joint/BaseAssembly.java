/*
 * A joint that never moves: it always reports itself locked and has the BASE kind. It exposes no
 * variables, so getVariable returns null for any name and getVariables returns an empty array.
 */
package com.belmeza.joint;

import com.belmeza.dynamics.Joint;
import com.belmeza.dynamics.JointKind;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.geometry2.Transform2;

public class BaseAssembly extends Joint {

    public BaseAssembly(WorldObject parent, WorldObject child, Transform2 parentFrame) {
        super(parent, child, parentFrame);
    }

    @Override
    public boolean isLocked() {
        return true;
    }

    @Override
    public JointKind getType() {
        return JointKind.BASE;
    }

    @Override
    public JointVariable getVariable(String name) {
        return null;
    }

    @Override
    public JointVariable[] getVariables() {
        return new JointVariable[0];
    }
}
