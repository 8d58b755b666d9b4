package com.belmeza.overlay;

import com.belmeza.render.RenderContext;

/**
 * Places an overlay item when the overlay is laid out.
 */
interface Positioner {
  /**
   * Called from layout after the offset placement, and only for visible items.
   */
  void position(OverlayManager owner, RenderContext viewport);
}
