/*
 * Material that records its front-face setup in a GL display list. It replays that list while the
 * render context stamp equals the stamp the list was built under; other faces go straight to the
 * parent render. Changing the material or blending an appearance resets the stored stamp, so the
 * next front-face render rebuilds the list.
 */
package com.belmeza.scene.material;

import com.belmeza.body.Appearance2;
import com.belmeza.render.RenderContext;

import javax.media.opengl.GL;

public class CachedMaterial extends Material2 {
    /**
     * Counts display lists across all instances: raised when an id is generated, lowered when one
     * is deleted on release.
     */
    public static int listCount = 0;
    private int listId = 0;
    private int lastState = 0;

    public CachedMaterial(MaterialInfo info, float minOpacity) {
        super(info, minOpacity);
    }

    @Override
    public void setMaterial(com.belmeza.geometry.model.Material2 material) {
        super.setMaterial(material);
        lastState = 0;
    }

    @Override
    public void blendMaterial(Appearance2 app) {
        super.blendMaterial(app);
        lastState = 0;
    }

    @Override
    public void render(GL gl, RenderContext ctx, int face) {
        int currentState = ctx.getStamp();

        // A matching stamp replays the compiled list without rebuilding it.
        if (currentState == lastState && face == GL.GL_FRONT) {
            gl.glCallList(listId);
        } else if (currentState != lastState && face == GL.GL_FRONT) {
            buildList(gl, ctx);
            gl.glCallList(listId);
            lastState = currentState;
        } else {
            super.render(gl, ctx, face);
        }
    }

    @Override
    public void release(GL gl) {
        super.release(gl);
        if (listId != 0) {
            gl.glDeleteLists(listId, 1);
            listId = 0;
            lastState = 0;
            listCount--;
        }
    }

    private void buildList(GL gl, RenderContext ctx) {
        if (listId == 0) {
            // The id is generated once and reused, so later rebuilds recompile into the same list.
            listId = gl.glGenLists(1);
            listCount++;
        }
        // GL_COMPILE records the calls without executing them, which is why render calls the list
        // right after building it.
        gl.glNewList(listId, GL.GL_COMPILE);
        super.render(gl, ctx, GL.GL_FRONT);
        gl.glEndList();
    }
}
