package com.belmeza.l.g.render;

import com.belmeza.render.RenderContext;

import javax.media.opengl.GL;

class FastTransparentDrawer implements ItemDrawer {
    final FastTransparentRenderer owner;

    FastTransparentDrawer(FastTransparentRenderer fastTransparentRenderer) {
        this.owner = fastTransparentRenderer;
    }

    @Override
    public void draw(GL gl, RenderContext renderContext, ShapeInstance shapeInstance) {
        if (this.owner.enabled && (this.owner.lastMaterial == null || this.owner.lastMaterial.compareMaterial(shapeInstance.buffers) != 0)) {
            shapeInstance.buffers.render(gl, renderContext, 1028);
            this.owner.lastMaterial = shapeInstance.buffers;
        }
        shapeInstance.batch.draw(gl, renderContext);
    }
}
