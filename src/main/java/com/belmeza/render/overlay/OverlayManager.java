/*
 * A render pass that draws 2D overlay widgets in pixel coordinates over the scene. Each render
 * lays out the visible widgets, re-sorts the list by depth when a widget or add has flagged it,
 * then draws them in list order so later ones cover earlier ones; itemAt walks that order
 * backwards to find the topmost. Adding, removing, rendering and hit testing share the instance
 * lock, so the widget list does not change during a pass.
 */
package com.belmeza.render.overlay;

import com.sun.opengl.util.GLUT;
import com.belmeza.render.PriorityRenderPass;
import com.belmeza.render.RenderContext;
import com.belmeza.render.core.ViewTransform;
import com.belmeza.render.section.StatsOverlay;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.media.opengl.GL;

public class OverlayManager extends PriorityRenderPass {
    private final Dimension size = new Dimension();
    private final List<OverlayElement> widgets = new ArrayList<OverlayElement>();
    private final GLUT glut = new GLUT();
    private final StatsOverlay statsOverlay = new StatsOverlay();
    private ViewTransform textRenderer;
    boolean sortNeeded = false;
    private final boolean debugEnabled;

    public OverlayManager() {
        super(300);
        boolean enabled = false;
        try {
            // Boolean.getBoolean is true only when the system property equals "true" ignoring
            // case; a failure to read it, such as a SecurityException, leaves the flag false, and
            // the finally block assigns the final field exactly once.
            enabled = Boolean.getBoolean("com.belmeza.show_tts");
        } catch (Exception e) {
            // property not readable, debug output stays off
        } finally {
            debugEnabled = enabled;
        }
    }

    public synchronized void render(GL gl, RenderContext context) {
        int w = context.getWidth(), h = context.getHeight();
        // Returning before any matrix push keeps the push and pop calls balanced.
        if (w == 0 || h == 0) return;
        size.height = h;
        size.width = w;

        // using ortho mode for overlay rendering (all elements are positioned in pixels)
        gl.glMatrixMode(GL.GL_PROJECTION);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        // Top is 0 and bottom is h, so y grows downward like the widgets' pixel bounds.
        gl.glOrtho(0, w, h, 0, 0.0, 1.0);
        gl.glMatrixMode(GL.GL_MODELVIEW);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        gl.glDisable(GL.GL_LIGHTING);
        gl.glDisable(GL.GL_DEPTH_TEST);

        gl.glEnable(GL.GL_BLEND);
        List<OverlayElement> list = this.widgets;

        {
            // layout widgets for rendering
            int top = list.size();
            for (int i = 0; i < top; i++) {
                OverlayElement e = list.get(i);
                if (e.visible) {
                    e.layout(context);
                }
            }
        }

        // Sorting after layout picks up depths that placements set during layout in this same
        // frame. Collections.sort reorders the list in place, so list sees the new order.
        if (sortNeeded) {
            Collections.sort(this.widgets);
            sortNeeded = false;
        }
        {
            // now all widgets have their final bounds, render them
            int top = list.size();
            for (int i = 0; i < top; i++) {
                OverlayElement e = list.get(i);
                if (e.visible) {
                    e.draw(gl, context);
                }
            }
        }

        if (debugEnabled) {
            statsOverlay.render(gl, context);
        }

        // Lighting and depth testing are turned back on, and the modelview and projection stacks
        // are popped in reverse order of the pushes, ending in modelview mode.
        gl.glEnable(GL.GL_LIGHTING);
        gl.glEnable(GL.GL_DEPTH_TEST);
        gl.glPopMatrix();
        gl.glMatrixMode(GL.GL_PROJECTION);
        gl.glPopMatrix();
        gl.glMatrixMode(GL.GL_MODELVIEW);
    }

    public synchronized void add(OverlayElement widget) {
        synchronized (this) {
            widget.setOwner(this);
            widgets.add(widget);
            sortNeeded = true;
        }
    }

    public synchronized void remove(OverlayElement widget) {
        widgets.remove(widget);
        // Clearing the owner stops a later setDepth on this widget from flagging this manager.
        widget.owner = null;
    }

    public synchronized OverlayElement itemAt(int x, int y) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            OverlayElement e = widgets.get(i);
            if (e.visible && e.bounds.contains(x, y)) {
                return e;
            }
        }
        return null;
    }

    ViewTransform getTextRenderer() {
        // Created on first use by a placement and reused afterwards.
        if (textRenderer == null) {
            textRenderer = new ViewTransform();
        }
        return textRenderer;
    }

    GLUT getGlut() {
        return glut;
    }
}
