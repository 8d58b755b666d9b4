/*
 * Display styles a Body can be set to; a Body starts at DEFAULT.
 */
package com.belmeza.body;

public enum  RenderMode {
    DEFAULT,
    SHADED,
    WIREFRAME,
    HIDDEN_LINES,
    SCREENDOOR
}
