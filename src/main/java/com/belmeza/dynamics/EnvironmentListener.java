/*
 * Receives Environment events: object added, joint created, environment reset.
 */
package com.belmeza.dynamics;

public interface EnvironmentListener {

    void onObjectAdded(WorldObject object);

    void onJointChanged(Joint joint);

    void onEnvironmentReset(Environment env);
}
