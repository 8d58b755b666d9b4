package com.belmeza.render;

/**
 * Read through RenderOptions.getTransparencyMode; only SCREENDOOR is described here.
 */
public enum TransparencyMode {
    DEFAULT,

    FAST,

    /**
     * Screen door transparency.
     */
    SCREENDOOR
}
