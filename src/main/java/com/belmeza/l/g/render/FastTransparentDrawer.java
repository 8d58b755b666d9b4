/*
 * Draws one transparent item, applying its material only when it differs from the last one
 * applied.
 */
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
        // lastMaterial lives on the renderer and is reset by each render call, so the first item
        // always applies its material. When the renderer is disabled, only the geometry is drawn.
        if (this.owner.enabled && (this.owner.lastMaterial == null || this.owner.lastMaterial.compareMaterial(shapeInstance.material) != 0)) {
            shapeInstance.material.render(gl, renderContext, GL.GL_FRONT);
            this.owner.lastMaterial = shapeInstance.material;
        }
        shapeInstance.batch.draw(gl, renderContext);
    }
}
