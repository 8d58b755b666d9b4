package com.belmeza.render;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;

/**
 * A pass that renders a list of passes in the order they were added.
 */
public class RenderPassList extends PriorityRenderPass {
    /**
     * The passes to render.
     */
    private final List<RenderPass> passes;

    /**
     * Create the render pass.
     */
    public RenderPassList(int priority) {
        super(priority);
        this.passes = new ArrayList<RenderPass>();
    }

    /**
     * Renders every pass of the list.
     */
    @Override
    public synchronized void render(GL gl, RenderContext renderer) {
        // The lock keeps other threads from adding or removing while iterating; n is read once, so
        // passes added during render wait for the next call.
        int n = this.passes.size();

        for(int i = 0; i < n; i++) {
            RenderPass pass = this.passes.get(i);
            pass.render(gl, renderer);
        }
    }

    public synchronized void add(RenderPass pass) {
        this.passes.add(pass);
    }

    public synchronized void remove(RenderPass pass) {
        // Removes only the first equal entry; a pass added twice still renders once.
        this.passes.remove(pass);
    }
}
