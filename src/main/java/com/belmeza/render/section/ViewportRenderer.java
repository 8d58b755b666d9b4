/*
 * Clears depth and lets a subclass draw one rectangle in pixel coordinates that covers the
 * viewport. Both matrix stacks are pushed before drawRect and popped after it, and modelview is
 * left as the current mode. Lighting, depth test and blending are switched off and are not
 * restored, so later passes must re-enable whatever they need.
 */
package com.belmeza.render.section;

import com.belmeza.render.RenderContext;
import com.belmeza.render.RenderPass;

import java.awt.Dimension;

import javax.media.opengl.GL;

public abstract class ViewportRenderer implements RenderPass {

    final Dimension previousSize = new Dimension();
    final Dimension currentSize = new Dimension();

    private int savedState = -1;
    private int flags = 0;

    protected ViewportRenderer() {
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void render(GL gl, RenderContext context) {
        currentSize.height = context.getHeight();
        currentSize.width = context.getWidth();
        boolean sizeChanged = !currentSize.equals(previousSize);

        // A zero width or height returns before any GL call, so neither matrix stack is pushed.
        if (currentSize.width == 0 || currentSize.height == 0) {
            return;
        }

        gl.glClear(GL.GL_DEPTH_BUFFER_BIT);

        gl.glMatrixMode(GL.GL_PROJECTION);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        // Bottom = height and top = 0 put y 0 at the top edge, so y grows downward in drawRect; in
        // an 800x600 viewport, vertex (0,600) is the bottom-left corner.
        gl.glOrtho(0, currentSize.width, currentSize.height, 0, 0, 1);

        gl.glMatrixMode(GL.GL_MODELVIEW);
        gl.glPushMatrix();
        gl.glLoadIdentity();

        gl.glShadeModel(GL.GL_SMOOTH);

        gl.glDisable(GL.GL_LIGHTING);
        gl.glDisable(GL.GL_DEPTH_TEST);
        gl.glDisable(GL.GL_BLEND);

        gl.glPolygonMode(GL.GL_FRONT, GL.GL_FILL);
        // Only front faces are set to fill, so drawRect's vertex winding decides whether the fill
        // mode applies.
        drawRect(gl, currentSize.width, currentSize.height);

        gl.glPopMatrix();
        gl.glMatrixMode(GL.GL_PROJECTION);
        gl.glPopMatrix();

        gl.glMatrixMode(GL.GL_MODELVIEW);
    }

    protected abstract void drawRect(GL gl, float width, float height);
}
