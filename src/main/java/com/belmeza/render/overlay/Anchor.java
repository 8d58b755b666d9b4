package com.belmeza.render.overlay;

/**
 * when a reference point is provided and used to position a widget, an anchor specifies which point of the widget
 * should end up being placed at the reference point.
 */
public enum Anchor {
    /**
     * Placement maps these to bounds edges; NORTH puts the minimum y at the reference.
     */
    CENTER,
    NORTH,
    NORTH_EAST,
    EAST,
    SOUTH_EAST,
    SOUTH,
    SOUTH_WEST,
    WEST,
    NORTH_WEST
}
