package com.belmeza.overlay;

import com.belmeza.render.RenderContext;

/**
 * Places an overlay item when the overlay is laid out (002 twin of render.overlay.Placement, which is bound to the
 * 001 overlay manager).
 */
interface Positioner {
  void position(OverlayManager owner, RenderContext viewport);
}
