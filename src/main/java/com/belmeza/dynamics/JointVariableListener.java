/*
 * Callback fired by JointVariable.notifyListeners when its value changes.
 */
package com.belmeza.dynamics;

public interface JointVariableListener {

    void onVariableChanged(JointVariable v);
}
