/*
 * Callback fired by Joint.notifyListeners, for example after a joint detaches.
 */
package com.belmeza.dynamics;

public interface JointStateListener {

    void onJointStateChanged(Joint joint);
}
