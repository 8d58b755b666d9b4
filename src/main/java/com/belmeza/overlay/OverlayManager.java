package com.belmeza.overlay;

import com.sun.opengl.util.GLUT;
import com.belmeza.render.PriorityRenderPass;
import com.belmeza.render.RenderContext;
import com.belmeza.render.section.StatsOverlay;
import com.belmeza.render.core.ViewTransform;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.media.opengl.GL;

/**
 * Draws overlay items in screen coordinates on top of the scene.
 */
public class OverlayManager extends PriorityRenderPass {
  /**
   * On screen debugging tool. Enable with -Dcom.belmeza.show_tts=true
   */
  private final boolean debugEnabled;

  private final Dimension size = new Dimension();
  private final List<OverlayItem> items = new ArrayList<OverlayItem>();
  private final GLUT glut = new GLUT();
  private final StatsOverlay debugRenderer = new StatsOverlay();

  private ViewTransform fontRenderer;

  /** Used to indicate when an item changed Z order and the list needs to be resorted. */
  boolean dirty = false;

  public OverlayManager() {
    // Priority 300. The debug flag is read only once, here, and the finally assigns the final
    // field whatever the property read does.
    super(300);

    boolean enabled = false;
    try {
      enabled = Boolean.getBoolean("com.belmeza.show_tts");
    } catch (Exception e) {
      // security manager may prevent access
    } finally {
      this.debugEnabled = enabled;
    }
  }

  /**
   * Lays out and draws all visible items.
   */
  @Override
  public synchronized void render(GL gl, RenderContext viewport) {
    final int width = viewport.getWidth();
    final int height = viewport.getHeight();
    // Returning before any GL change keeps the matrix pushes and pops paired.
    if (width == 0 || height == 0) return;

    this.size.height = height;
    this.size.width = width;

    // set up legacy graphic state
    gl.glMatrixMode(GL.GL_PROJECTION);
    gl.glPushMatrix();
    gl.glLoadIdentity();
    // Top is 0 and bottom is height, so y grows downward as item offsets and bounds assume.
    gl.glOrtho(0, width, height, 0, 0, 1);
    gl.glMatrixMode(GL.GL_MODELVIEW);
    gl.glPushMatrix();
    gl.glLoadIdentity();

    gl.glDisable(GL.GL_LIGHTING);
    gl.glDisable(GL.GL_DEPTH_TEST);
    gl.glEnable(GL.GL_BLEND);

    // Only visible items are laid out, so a hidden item keeps its last bounds.
    final List<OverlayItem> lst = this.items;
    final int len = lst.size();

    // re-layout for viewport size change (update bounds of items)
    for(int i = 0; i < len; i++ ) {
      final OverlayItem item = lst.get(i);
      if (item.visible) item.layout(viewport);
    }

    // sort according to Z order
    if (this.dirty) {
      Collections.sort(this.items);
      this.dirty = false;
    }

    // draw items
    final int drawCount = lst.size();
    for(int i = 0; i < drawCount; i++ ) {
      final OverlayItem item = lst.get(i);
      if (item.visible) {
        item.draw(gl, viewport);
      }
    }

    if (debugEnabled) debugRenderer.render(gl, viewport);

    // clean up
    gl.glEnable(GL.GL_LIGHTING);
    // Lighting and depth test are switched on regardless of their state before this pass, and
    // blending is left enabled.
    gl.glEnable(GL.GL_DEPTH_TEST);

    // Pops in reverse push order and leaves the matrix mode on modelview.
    gl.glPopMatrix();
    gl.glMatrixMode(GL.GL_PROJECTION);
    gl.glPopMatrix();
    gl.glMatrixMode(GL.GL_MODELVIEW);
  }

  /**
   * Add an overlay item.
   */
  public synchronized void add(OverlayItem item) {
    // This lock is the same monitor the method already holds, so it is re-entrant and adds
    // nothing.
    synchronized(this) {
      item.setOwner(this);
      this.items.add(item);
      this.dirty = true;
    }
  }

  /**
   * Remove an overlay item.
   */
  public synchronized void remove(OverlayItem item) {
    this.items.remove(item);
    // Clearing owner stops later setZOrder calls from marking this manager.
    item.owner = null;
  }

  /**
   * Get an overlay item at this screen position
   */
  public synchronized OverlayItem itemAt(int x, int y) {
    if (this.dirty) {
      Collections.sort(this.items);
      this.dirty = false;
    }

    // Scans from the end, where the lowest Z sits, which is drawn last and lies on top. Hidden
    // items are tested too.
    for(int i = items.size() - 1; i > -1; i-- ) {
      final OverlayItem item = items.get(i);
      if (item.getBounds().contains(x, y)) return item;
    }
    return null;
  }

  /**
   * Get the font renderer, creating it on first use.
   */
  ViewTransform getFontRenderer() {
    // Created on first use, without locking.
    if (fontRenderer == null) fontRenderer = new ViewTransform();
    return fontRenderer;
  }

  GLUT getGlut() {
    return glut;
  }
}
