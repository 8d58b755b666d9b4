/*
 * A GL task queued when a binding's world object is removed; it disposes the binding's shape node.
 */
package com.belmeza.render;

import javax.media.opengl.GL;

class RenderBodyTask implements GLTask {
    final BodyBinding owner;

    RenderBodyTask(BodyBinding listener) {
        this.owner = listener;
    }

    @Override
    public void execute(GL gl) {
        this.owner.task.dispose(gl);
    }
}
