/*
 * A GL task that takes one PieceRenderer out of its scene's sort group when the task is executed
 * with a GL context.
 */
package com.belmeza.csg;

import com.belmeza.render.GLTask;
import com.belmeza.render.Renderer;

import javax.media.opengl.GL;

class DetachTask implements GLTask {

    final Renderer scene;
    final PieceRenderer renderer;

    DetachTask(final PieceRenderer renderer, final Renderer scene) {
        this.renderer = renderer;
        this.scene = scene;
    }

    @Override
    public void execute(GL g) {
        scene.getQueues().sortGroup.remove(renderer);
    }
}
