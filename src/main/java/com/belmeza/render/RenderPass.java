package com.belmeza.render;

import javax.media.opengl.GL;

/**
 * Something the surface draws, together with its priority.
 */
public interface RenderPass {
    /**
     * Receives the GL instance and the context that is currently drawing.
     */
    void render(GL gl, RenderContext renderer);

    int getPriority();
}
