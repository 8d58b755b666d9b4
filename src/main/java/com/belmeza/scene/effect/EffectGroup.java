/*
 * Render pass that draws a list of effects with fixed-function lighting switched off. It also
 * passes bounds updates to every effect in the list, whether or not that effect is enabled.
 */
package com.belmeza.scene.effect;

import com.belmeza.geometry.bounds.OBB;
import com.belmeza.render.PriorityRenderPass;
import com.belmeza.render.RenderContext;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;

public class EffectGroup extends PriorityRenderPass {
    private List<Effect> effects = new ArrayList<Effect>();
    private OBB bounds = null;

    public EffectGroup(int priority) {
        super(priority);
    }

    @Override
    public void render(GL gl, RenderContext ctx) {
        // Lighting is switched on again after the loop, so it is enabled after this pass even if
        // it was off before.
        gl.glDisable(GL.GL_LIGHTING);

        int count = effects.size();
        for (int i = 0; i < count; i++) {
            Effect e = effects.get(i);
            // A disabled effect is skipped during drawing but keeps its place in the list.
            if (e.enabled) {
                e.render(gl, ctx);
            }
        }

        gl.glEnable(GL.GL_LIGHTING);
    }

    public void update(OBB bounds) {
        this.bounds = new OBB(bounds);

        int count = effects.size();
        for (int i = 0; i < count; i++) {
            effects.get(i).update(bounds);
        }
    }
}
