/*
 * A GL task queued on a visibility change that sets whether the binding's node is counted, using
 * the visibility read when queued.
 */
package com.belmeza.render;

import javax.media.opengl.GL;

class SetFlagTask implements GLTask {
    final boolean flag;
    final BodyBinding owner;

    SetFlagTask(BodyBinding listener, boolean flag1) {
        this.owner = listener;
        this.flag = flag1;
    }

    @Override
    public void execute(GL gl) {
        this.owner.task.setCounted(this.flag);
    }
}
