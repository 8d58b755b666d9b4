/*
 * A GL task queued on an attachment change that applies the attachment, read from the body when
 * queued, as a modifier on the binding's shape node.
 */
package com.belmeza.render;

import com.belmeza.body.Appearance2;

import javax.media.opengl.GL;

class SetGeometryTask implements GLTask {
    final Appearance2 geometry;
    final BodyBinding owner;

    SetGeometryTask(BodyBinding listener, Appearance2 geometry) {
        this.owner = listener;
        this.geometry = geometry;
    }

    @Override
    public void execute(GL gl) {
        this.owner.task.applyModifier(this.geometry);
    }
}
