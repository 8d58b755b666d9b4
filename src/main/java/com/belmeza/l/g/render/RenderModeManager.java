/*
 * Creates a renderer for each render mode, stores it by mode ordinal, and registers it with a pass
 * group. Later code looks renderers up by mode and can toggle all of their enabled flags at once.
 */
package com.belmeza.l.g.render;

import com.belmeza.render.PassGroups;
import com.belmeza.render.RenderOptions;

public class RenderModeManager {
    /**
     * One slot per RenderMode value, indexed by ordinal; the constructor fills the six modes named
     * below.
     */
    private final RenderBatch[] renderers = new RenderBatch[RenderMode.values().length];

    public RenderModeManager(RenderOptions renderOptions, PassGroups passGroups) {
        this.renderers[RenderMode.SHADED.ordinal()] = new ShadedRenderer();
        this.renderers[RenderMode.TEXTURE.ordinal()] = new TextureRenderer();
        this.renderers[RenderMode.WIREFRAME.ordinal()] = new WireframeRenderer();
        this.renderers[RenderMode.HIDDEN_LINES.ordinal()] = new HiddenLineRenderer();
        this.renderers[RenderMode.SCREENDOOR.ordinal()] = new ScreenDoorRenderer();
        // The transparent slot depends on the options. FAST uses the cached-material renderer.
        // SCREENDOOR uses another ScreenDoorRenderer, separate from the SCREENDOOR slot's
        // instance. Every other mode uses TransparentRenderer.
        this.renderers[RenderMode.TRANSPARENT.ordinal()] = createTransparentRenderer(renderOptions);
        // Shaded, texture and screen-door go to sortGroup, transparent goes to lineGroup, and
        // wireframe and hidden lines go to shapeGroup.
        passGroups.sortGroup.add(this.renderers[RenderMode.SHADED.ordinal()]);
        passGroups.sortGroup.add(this.renderers[RenderMode.TEXTURE.ordinal()]);
        passGroups.sortGroup.add(this.renderers[RenderMode.SCREENDOOR.ordinal()]);
        passGroups.lineGroup.add(this.renderers[RenderMode.TRANSPARENT.ordinal()]);
        passGroups.shapeGroup.add(this.renderers[RenderMode.WIREFRAME.ordinal()]);
        passGroups.shapeGroup.add(this.renderers[RenderMode.HIDDEN_LINES.ordinal()]);
    }

    private static RenderBatch createTransparentRenderer(RenderOptions renderOptions) {
        switch (renderOptions.getTransparencyMode()) {
            case FAST:
                return new FastTransparentRenderer();
            case SCREENDOOR:
                return new ScreenDoorRenderer();
            default:
                return new TransparentRenderer();
        }
    }

    public RenderBatch getRenderer(RenderMode renderMode) {
        return renderers[renderMode.ordinal()];
    }

    /**
     * The flag decides whether the fast transparent and texture drawers apply materials and
     * textures; geometry is drawn either way.
     */
    public void setAllEnabled(boolean enabled) {
        for (int i = 0; i < renderers.length; i++) {
            renderers[i].enabled = enabled;
        }
    }
}
