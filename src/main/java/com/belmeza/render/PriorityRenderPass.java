/*
 * Base for render passes whose priority is fixed at construction and returned unchanged.
 */
package com.belmeza.render;

public abstract class PriorityRenderPass implements RenderPass {
    private final int priority;

    public PriorityRenderPass(int priority) {
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
