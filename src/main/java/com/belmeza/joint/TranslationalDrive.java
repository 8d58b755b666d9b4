/*
 * Translation variable of a TranslationalAssembly. test returns 0 for a clean move and 1 or 2 when
 * the lower or upper limit is hit; the move is refused if a function is attached, otherwise it is
 * clamped and applied. It returns 3 when actuators refuse. On success it rebuilds its frame and
 * writes the product of that frame and the parent frame into the assembly's child frame.
 */
package com.belmeza.joint;

import com.belmeza.dynamics.Joint;
import com.belmeza.geometry2.Ray;

class TranslationalDrive extends TranslationalJoint {

    final TranslationalAssembly translationalAssembly;

    public TranslationalDrive(TranslationalAssembly parent, Joint gparent, Ray line) {
        super(gparent, line);
        this.translationalAssembly = parent;
    }

    @Override
    public byte test(double value) {
        if (this.value == value) {
            return 0;
        }
        int result = 0;
        if (lowerLimited && value < lowerLimit) {
            if (hasFunction()) {
                return 1;
            }
            value = lowerLimit;
            result = 1;
        }
        if (upperLimited && value > upperLimit) {
            if (hasFunction()) {
                return 2;
            }
            value = upperLimit;
            result = 2;
        }
        if (evaluateActuators(this.value, value) != 0) {
            return 3;
        }
        this.value = value;
        integrator.integrate(frame, this.value);
        translationalAssembly.childFrame.setProduct(frame, translationalAssembly.parentFrame);
        translationalAssembly.dirty = true;
        translationalAssembly.joint.notifyListeners();
        return (byte)result;
    }
}
