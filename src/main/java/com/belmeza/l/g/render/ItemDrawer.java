/*
 * Draws one shape instance; drawItems calls it with the node's matrix pushed and the buffer batch
 * begun.
 */
package com.belmeza.l.g.render;

import com.belmeza.render.RenderContext;

import javax.media.opengl.GL;

public interface ItemDrawer {
    void draw(GL gl, RenderContext renderContext, ShapeInstance shapeInstance);
}
