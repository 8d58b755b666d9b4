/*
 * Positions a widget from a 3D reference point. The manager's view transform maps the reference
 * through the current camera into result, whose x and y plus the pixel offsets become the anchor
 * point, and whose z becomes the widget's depth.
 */
package com.belmeza.render.overlay;

import com.belmeza.geometry2.Vector3;
import com.belmeza.render.RenderContext;

public class Placement {
    private OverlayElement widget;
    private Vector3 reference, result;
    private float offsetX, offsetY;
    private Anchor anchor;

    void place(OverlayManager manager, RenderContext context) {
        manager.getTextRenderer().computeView(context.getCamera(), reference, result);
        float x = (float)(result.x + offsetX), y = (float)(result.y + offsetY);
        // Each case puts the named point of the widget on (x, y); y grows downward, so NORTH
        // aligns the top edge. Example: a 40 by 20 widget at (100, 50) with SOUTH_EAST gets bounds
        // x 60 and y 30, which puts its bottom-right corner on the point.
        switch (anchor) {
            case CENTER:
                widget.bounds.x = x - widget.bounds.width / 2;
                widget.bounds.y = y - widget.bounds.height / 2;
                break;
            case NORTH:
                widget.bounds.x = x - widget.bounds.width / 2;
                widget.bounds.y = y;
                break;
            case NORTH_EAST:
                widget.bounds.x = x - widget.bounds.width;
                widget.bounds.y = y;
                break;
            case EAST:
                widget.bounds.x = x - widget.bounds.width;
                widget.bounds.y = y - widget.bounds.height / 2;
                break;
            case SOUTH_EAST:
                widget.bounds.x = x - widget.bounds.width;
                widget.bounds.y = y - widget.bounds.height;
                break;
            case SOUTH:
                widget.bounds.x = x - widget.bounds.width / 2;
                widget.bounds.y = y - widget.bounds.height;
                break;
            case SOUTH_WEST:
                widget.bounds.x = x;
                widget.bounds.y = y - widget.bounds.height;
                break;
            case WEST:
                widget.bounds.x = x;
                widget.bounds.y = y - widget.bounds.height / 2;
                break;
            case NORTH_WEST:
                widget.bounds.x = x;
                widget.bounds.y = y;
                break;
        }
        // setDepth flags the owner, so the manager re-sorts after this layout pass.
        widget.setDepth((float)result.z);
    }
}
