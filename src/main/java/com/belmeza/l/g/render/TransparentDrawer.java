/*
 * Applies each item's material to both front and back faces and then draws it, whatever the
 * renderer's enabled flag is and whether or not the material repeats.
 */
package com.belmeza.l.g.render;

import com.belmeza.render.RenderContext;

import javax.media.opengl.GL;

class TransparentDrawer implements ItemDrawer {
    final TransparentRenderer owner;

    TransparentDrawer(TransparentRenderer transparentRenderer) {
        this.owner = transparentRenderer;
    }

    @Override
    public void draw(GL gl, RenderContext renderContext, ShapeInstance shapeInstance) {
        shapeInstance.material.render(gl, renderContext, GL.GL_FRONT_AND_BACK);
        shapeInstance.batch.draw(gl, renderContext);
    }
}
