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
        shapeInstance.buffers.render(gl, renderContext, 1032);
        shapeInstance.batch.draw(gl, renderContext);
    }
}
