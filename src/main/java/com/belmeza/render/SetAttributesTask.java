/*
 * A GL task queued on a render-mode change that applies the mode, read from the body when queued,
 * as the shading of the binding's shape node.
 */
package com.belmeza.render;

import com.belmeza.body.RenderMode;

import javax.media.opengl.GL;

class SetAttributesTask implements GLTask {
    final RenderMode attributes;
    final BodyBinding owner;

    SetAttributesTask(BodyBinding listener, RenderMode attributes1) {
        this.owner = listener;
        this.attributes = attributes1;
    }

    @Override
    public void execute(GL gl) {
        this.owner.task.setShading(this.attributes);
    }
}
