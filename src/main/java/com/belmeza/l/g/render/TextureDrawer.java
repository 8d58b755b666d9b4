/*
 * Draws one textured item, applying its material and binding its texture around the draw when the
 * renderer is enabled, or drawing only the geometry otherwise.
 */
package com.belmeza.l.g.render;

import com.belmeza.render.RenderContext;
import com.belmeza.scene.material.Material2;
import com.belmeza.texture.TextureBinding;

import javax.media.opengl.GL;

class TextureDrawer implements ItemDrawer {
    final TextureRenderer owner;

    TextureDrawer(TextureRenderer textureRenderer) {
        this.owner = textureRenderer;
    }

    @Override
    public void draw(GL gl, RenderContext renderContext, ShapeInstance shapeInstance) {
        if (this.owner.enabled) {
            Material2 material = shapeInstance.material;
            TextureBinding textureBinding = material.getTexture();
            material.render(gl, renderContext, GL.GL_FRONT);
            // The same modulate flag, taken from the material's transparency, goes to both bind
            // and unbind so the two calls stay paired.
            boolean modulate = material.properties.transparent;
            textureBinding.bind(gl, renderContext, material.getTransform(), modulate);
            shapeInstance.batch.draw(gl, renderContext);
            // Unbinding after every item keeps this texture's state from leaking into the next
            // item.
            textureBinding.unbind(gl, modulate);
            return;
        }
        shapeInstance.batch.draw(gl, renderContext);
    }
}
