/*
 * Base for scene effects: render always runs the prepare hook before any subclass drawing, and
 * update receives a bounding box.
 */
package com.belmeza.scene.effect;

import com.belmeza.geometry.bounds.OBB;
import com.belmeza.render.RenderContext;

import javax.media.opengl.GL;

public abstract class Effect {
    protected final float[] color = new float[4];
    protected boolean enabled = true;

    protected Effect() {
    }

    protected void render(GL gl, RenderContext ctx) {
        prepare(gl);
    }

    protected void prepare(GL gl) {
    }
    
    protected abstract void update(OBB bounds);
}
