package com.belmeza.l.g.render;

/**
 * How a shape instance is drawn; the order gives the priority of the renderers.
 */
public enum RenderMode {
    SHADED,
    TEXTURE,
    WIREFRAME,
    HIDDEN_LINES,
    SCREENDOOR,
    TRANSPARENT;

    /**
     * The mode for the draw mode of a body and the state of its material.
     */
    public static RenderMode of(com.belmeza.body.RenderMode mode, boolean transparent, boolean textured) {
        // Wireframe, hidden-line and screen-door body modes win over the material; every other
        // body mode is decided by transparency first, then texture.
        switch (mode) {
            case WIREFRAME:
                return WIREFRAME;
            case HIDDEN_LINES:
                return HIDDEN_LINES;
            case SCREENDOOR:
                return SCREENDOOR;
            default:
                if (transparent) {
                    return TRANSPARENT;
                }
                return textured ? TEXTURE : SHADED;
        }
    }
}
