/*
 * Records a tracked object's new transform through the recorder whenever its world object changes,
 * holding the simulation lock while writing, and unregisters itself when that object is removed.
 */
package com.belmeza.bean;

import com.belmeza.dynamics.WorldObject;
import com.belmeza.dynamics.WorldObjectListener;

class ObjectChangeListener implements WorldObjectListener {

    final TrackedObject owner;
    final Recorder recorder;

    public ObjectChangeListener(Recorder rec, TrackedObject own) {
        this.recorder = rec;
        this.owner = own;
    }

    @Override
    public void onObjectChanged(WorldObject obj) {
        synchronized (recorder.simulation) {
            this.recorder.dumpObjectMove(owner);
        }
    }

    @Override
    public void onObjectRemoved(WorldObject obj) {
        obj.removeListener(this);
    }

}
