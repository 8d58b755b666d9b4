package com.belmeza.render.section;

import com.belmeza.render.RenderContext;
import com.belmeza.scene.material.CachedMaterial;
import com.sun.opengl.util.GLUT;

import javax.media.opengl.GL;

/**
 * Debug text in the lower left corner of the view: its size and the display lists in use.
 */
public class StatsOverlay {
    private final GLUT glut = new GLUT();

    public StatsOverlay() {
    }

    /**
     * Draws one line of white bitmap text with the view size and the number of display lists held
     * by CachedMaterial instances, for example "800x600 lists: 12".
     */
    public void render(GL gl, RenderContext context) {
        gl.glColor4f(1, 1, 1, 1);
        gl.glRasterPos2f(4, context.getHeight() - 4);
        glut.glutBitmapString(GLUT.BITMAP_8_BY_13, context.getWidth() + "x" + context.getHeight() + " lists: " + CachedMaterial.listCount);
    }
}
