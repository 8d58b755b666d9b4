package com.belmeza.dynamics;

public interface WorldObjectListener {

    /**
     * Fired when a world object changes while it stays in the environment.
     */
    void onObjectChanged(WorldObject object);

    /**
     * Notifies this listener that the given world object has been removed from
     * the simulation environment.
     */
    void onObjectRemoved(WorldObject object);
}
