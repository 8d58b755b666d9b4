/*
 * A GL task that applies the binding's shared state transform to its shape node, reading that
 * state when it runs rather than when it was queued.
 */
package com.belmeza.render;

import javax.media.opengl.GL;

class ApplyBodyTask implements GLTask {
    final BodyBinding owner;

    ApplyBodyTask(BodyBinding listener) {
        this.owner = listener;
    }

    @Override
    public void execute(GL gl) {
        this.owner.task.applyTransform(this.owner.state);
    }
}
