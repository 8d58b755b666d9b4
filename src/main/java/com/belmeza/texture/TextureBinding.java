/*
 * Sets and restores the fixed-function GL state for drawing with one TextureSlot. bind enables
 * blending or, for alpha textures, alpha testing, modulates the texture with the vertex color,
 * binds the slot's texture and may push a texture matrix. unbind must follow with the same blend
 * flag, since it undoes exactly what bind enabled, and release hands the binding back to the
 * manager's reference count.
 */
package com.belmeza.texture;

import com.belmeza.render.RenderContext;
import com.belmeza.matrix.MatrixHolder;

import javax.media.opengl.GL;

public class TextureBinding {
   private final TextureManager manager;
   final TextureSlot tslot;
   private boolean matrixPushed = false;

   TextureBinding(TextureManager manager, TextureSlot slot) {
      this.manager = manager;
      this.tslot = slot;
   }

   public void bind(GL gl, RenderContext renderCtx, MatrixHolder mtx, boolean blend) {
      if(blend) {
         gl.glEnable(GL.GL_BLEND);
     } else {
         if(this.tslot.hasAlpha) {
            gl.glAlphaFunc(GL.GL_GEQUAL, 0.5F);
            gl.glEnable(GL.GL_ALPHA_TEST);
         }

      }

      gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
      this.tslot.apply(gl, renderCtx);
      gl.glEnable(GL.GL_TEXTURE_2D);
      boolean filpVertically = this.tslot.flipVertically;
      // The texture matrix is only touched when a flip or an extra transform is needed
      if (mtx!= null || filpVertically) {
         gl.glMatrixMode(GL.GL_TEXTURE);
         gl.glPushMatrix();
         if (filpVertically) {
            // Translate then scale maps t to 1 - t: GL applies the last call first, so t = 0.25
            // becomes -0.25, then 0.75.
            gl.glTranslatef(0.0f, 1.0f, 0.0f);
            gl.glScalef(1.0f, -1.0f, 1.0f);
        }
         if (mtx != null) {
             gl.glMultMatrixf(mtx.values, 0);
         }
         gl.glMatrixMode(GL.GL_MODELVIEW);
         this.matrixPushed = true;
      } else {
         this.matrixPushed = false;
      }

   }

   public void unbind(GL gl, boolean blend) {
      // Pops only when bind pushed, keeping the texture matrix stack balanced.
      if(this.matrixPushed) {
         gl.glMatrixMode(GL.GL_TEXTURE);
         gl.glPopMatrix();
         gl.glMatrixMode(GL.GL_MODELVIEW);
         this.matrixPushed = false;
      }

      gl.glDisable(GL.GL_TEXTURE_2D);
      if(blend) {
         gl.glDisable(GL.GL_BLEND);
      } else if(this.tslot.hasAlpha) {
         gl.glDisable(GL.GL_ALPHA_TEST);
      }

   }

   public void release(GL gl) {
      this.manager.release(gl, this);
   }
}
