package com.belmeza.render;

import javax.media.opengl.GL;

/**
 * A piece of work that is queued on the surface and run later with a GL instance.
 */
public interface GLTask {
    /**
     * Some implementations pass gl on for disposal; others ignore it.
     */
    public void execute(GL gl);
}
