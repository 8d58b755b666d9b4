package com.belmeza.bean;

import com.belmeza.scene.SceneObject;
import com.belmeza.scene.TransformListener;

class ObjectChangeListener implements TransformListener {

    final PlacedObject owner;
    final Recorder recorder;

    public ObjectChangeListener(Recorder rec, PlacedObject own) {
        this.recorder = rec;
        this.owner = own;
    }

    @Override
    public void onObjectChanged(SceneObject obj) {
        synchronized (recorder.simulation) {
            this.recorder.dumpObjectMove(owner);
        }
    }

    @Override
    public void reattach(SceneObject obj) {
        obj.removeTransformListener(this);
    }

}
