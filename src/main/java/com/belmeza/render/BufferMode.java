package com.belmeza.render;

/**
 * The possible buffer mode options.
 */

public enum BufferMode {
    /**
     * Declaration order fixes the ordinals, so reordering changes any ordinal-based lookup.
     */
    AUTO,

    NONE,

    /**
     * Vertex array.
     */
    VA,

    /**
     * Vertex buffer object.
     */
    VBO
}
