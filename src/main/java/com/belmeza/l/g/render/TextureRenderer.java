/*
 * Texture pass that sets no GL state of its own and draws every item through a TextureDrawer; its
 * priority is the default 100 plus the mode ordinal.
 */
package com.belmeza.l.g.render;

import com.belmeza.render.RenderContext;

import javax.media.opengl.GL;

public class TextureRenderer extends BaseRenderer {
    private final ItemDrawer drawer = new TextureDrawer(this);

    @Override
    public void render(GL gl, RenderContext context) {
        drawItems(gl, context, this.drawer);
    }

    @Override
    public RenderMode getMode() {
        return RenderMode.TEXTURE;
    }
}
