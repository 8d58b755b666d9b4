/*
 * Holds the sort, line and shape pass lists that Renderer creates once and shares with
 * SceneRenderer and SectionRenderer.
 */
package com.belmeza.render;

/**
 * Three pass lists, each created with priority 0.
 */
public class PassGroups {
    public final RenderPassList sortGroup;
    public final RenderPassList lineGroup;
    public final RenderPassList shapeGroup;

    public PassGroups() {
        this.sortGroup = new RenderPassList(0);
        this.lineGroup = new RenderPassList(0);
        this.shapeGroup = new RenderPassList(0);
    }
}
