/*
 * A GL task queued when the tracker resets its bindings; it disposes every scene renderer node.
 */
package com.belmeza.render;

import javax.media.opengl.GL;

class RefreshTask implements GLTask {
    final BodyTracker tracker;

    RefreshTask(BodyTracker tracker1) {
        this.tracker = tracker1;
    }

    @Override
    public void execute(GL gl) {
        this.tracker.sceneRenderer.disposeAll(gl);
    }
}
