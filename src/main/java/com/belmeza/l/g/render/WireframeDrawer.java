/*
 * Draws each item's line geometry in its material's color, setting the color again for every item.
 */
package com.belmeza.l.g.render;

import com.belmeza.render.RenderContext;

import javax.media.opengl.GL;

class WireframeDrawer implements ItemDrawer {
    final WireframeRenderer owner;

    WireframeDrawer(WireframeRenderer wireframeRenderer) {
        this.owner = wireframeRenderer;
    }

    @Override
    public void draw(GL gl, RenderContext renderContext, ShapeInstance shapeInstance) {
        shapeInstance.material.applyColor(gl);
        shapeInstance.batch.drawLines(gl);
    }
}
