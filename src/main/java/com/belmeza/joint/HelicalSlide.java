/*
 * Translation half of a helical pair, mirroring HelicalRotation. test clamps or rejects the
 * requested distance, asks the rotation to take the distance divided by translationPerRadian, and
 * commits only when that succeeds, then has the assembly resync both frames. tryAssign is what the
 * rotation calls, and it does no clamping or resync.
 */
package com.belmeza.joint;

import com.belmeza.dynamics.Joint;
import com.belmeza.geometry2.Ray;

// Translation of a helical joint, coupled to the HelicalRotation.
// Not exposed as a variable of the HelicalAssembly.

class HelicalSlide extends TranslationalJoint {

    final HelicalAssembly helicalAssembly;

    public HelicalSlide(HelicalAssembly parent, Joint gparent, Ray line) {
        super(gparent, line);
        this.helicalAssembly = parent;
    }

    @Override
    public byte test(double value) {
        if (this.value == value) {
            return 0;
        }
        int result = 0;
        // An out-of-range value is refused with 1 or 2 when a function is attached; otherwise it
        // is clamped to the limit, and the same code is returned after the clamped move is
        // applied.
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
        byte rotationResult = helicalAssembly.rotation.tryAssign(value / helicalAssembly.translationPerRadian);
        if (rotationResult != 0) {
            return rotationResult;
        }
        this.value = value;
        integrator.integrate(frame, this.value);
        helicalAssembly.syncTransforms();
        return (byte)result;
    }

    byte tryAssign(double value) {
        if (lowerLimited && value < lowerLimit) {
            return 1;
        }
        if (upperLimited && value > upperLimit) {
            return 2;
        }
        if (evaluateActuators(this.value, value) != 0) {
            return 3;
        }
        this.value = value;
        integrator.integrate(frame, this.value);
        return 0;
    }
}
