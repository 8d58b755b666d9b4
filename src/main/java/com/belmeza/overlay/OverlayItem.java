package com.belmeza.overlay;

import com.belmeza.render.RenderContext;

import java.awt.geom.Rectangle2D;

import javax.media.opengl.GL;

/**
 * Base for items that an OverlayManager draws in screen pixels, with y growing downward.
 */
public abstract class OverlayItem implements Comparable {
  protected OverlayManager owner;
  protected boolean visible = true;
  /**
   * Negative values count from bottom or right.
   */
  protected int offsetX = 0, offsetY = 0;

  /**
   * Items with a higher Z order are sorted first, so they are drawn beneath items with a lower order.
   */
  private float zOrder = 0.0f;

  protected final Rectangle2D.Float bounds = new Rectangle2D.Float();
  private Positioner positioner;

  /**
   * Set an OverlayManager as the owner of this item. For internal use only.
   */
  synchronized void setOwner(OverlayManager owner) {
    this.owner = owner;
  }

  /**
   * Update the item's position from the overlay manager's viewport size
   */
  void layout(RenderContext viewport) {
    // A negative offset places the item from the far edge: viewport width 800, item width 100 and
    // offsetX -10 give x = 690.
    bounds.x = offsetX < 0 ? (viewport.getWidth() - bounds.width) + offsetX : offsetX;
    bounds.y = offsetY < 0 ? (viewport.getHeight() - bounds.height) + offsetY : offsetY;
    // The positioner runs after the offset placement, so it has the last word on position.
    if (positioner != null) positioner.position(owner, viewport);
  }

  /**
   * Called when the item's size, position or look changes; currently does nothing.
   */
  void notifyChanged() {
    if (owner != null) {
    }
  }

  public synchronized void setOffset(int x, int y) {
    this.offsetX = x;
    this.offsetY = y;
    notifyChanged();
  }

  public synchronized void setSize(int width, int height) {
    this.bounds.width = width;
    this.bounds.height = height;
    notifyChanged();
  }

  public synchronized Rectangle2D getBounds() {
    // This is the live rectangle, not a copy, so changing it moves the item.
    return bounds;
  }

  protected abstract void draw(GL gl, RenderContext viewport);

  public void setZOrder(float zOrder) {
    this.zOrder = zOrder;
    // Marks the owner so the list is resorted before the next draw or hit test.
    if (owner != null) owner.dirty = true;
  }

  public int compareZOrder(OverlayItem other) {
    // The order is reversed: the larger zOrder compares as smaller, so it sorts first. Equal
    // values give 0.
    return zOrder == other.zOrder ? 0 : (zOrder > other.zOrder ? -1 : 1);
  }

  public synchronized void setVisible(boolean visible) {
    this.visible = visible;
  }

  /**
   * Sort overlay items by largest Z value.
   */
  @Override
  public int compareTo(Object other) {
    return compareZOrder((OverlayItem) other);
  }
}
