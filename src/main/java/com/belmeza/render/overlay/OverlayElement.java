/*
 * Base for screen-space overlay widgets: the manager calls layout to fix each widget's pixel
 * bounds, then draw, and orders widgets by depth through compareTo. Bounds are kept for hit
 * testing, and changing the depth asks the owning manager to re-sort before its next draw pass.
 */
package com.belmeza.render.overlay;

import com.belmeza.render.RenderContext;

import java.awt.geom.Rectangle2D;

import javax.media.opengl.GL;

public abstract class OverlayElement implements Comparable<Object> {
    protected boolean visible = true;
    /**
     * positive offsets start from border, negative ones - from end
     */
    protected int offsetX = 0, offsetY = 0;
    protected OverlayManager owner;
    /**
     * elements with a greater depth are sorted first and thus drawn beneath the others
     */
    private float depth = 0.0f;
    protected final Rectangle2D.Float bounds = new Rectangle2D.Float();
    private Placement placement;

    synchronized void setOwner(OverlayManager owner) {
        this.owner = owner;
    }

    /**
     * widget should compute its actual bounds using layout information.
     */
    void layout(RenderContext context) {
        // A negative offset counts back from the right or bottom edge: with a window width of 800,
        // bounds.width 100 and offsetX -10, x is 800 - 100 - 10 = 690.
        bounds.x = offsetX < 0 ? context.getWidth() - bounds.width + offsetX : offsetX;
        bounds.y = offsetY < 0 ? context.getHeight() - bounds.height + offsetY : offsetY;
        // A placement, when set, overwrites the bounds just computed.
        if (placement != null) {
            placement.place(owner, context);
        }
    }

    void notifyChanged() {
        if (owner != null) {
        }
    }

    public synchronized void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        notifyChanged();
    }

    protected abstract void draw(GL gl, RenderContext context);

    public void setDepth(float depth) {
        this.depth = depth;
        if (owner != null) {
            // The flag makes the next render re-sort the owner's list before drawing.
            owner.sortNeeded = true;
        }
    }

    public int compareDepth(OverlayElement o) {
        return (this.depth == o.depth) ? 0 : (this.depth > o.depth) ? -1 : 1;
    }

    public synchronized void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int compareTo(Object o) {
        return compareDepth((OverlayElement)o);
    }
}
