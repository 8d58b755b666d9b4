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
         gl.glEnable(3042);
     } else {
         if(this.tslot.hasAlpha) {
            gl.glAlphaFunc(518, 0.5F);
            gl.glEnable(3008);
         }

      }

      gl.glTexEnvi(8960, 8704, 8448);
      this.tslot.apply(gl, renderCtx);
      gl.glEnable(3553);
      boolean filpVertically = this.tslot.flipVertically;
      // The texture matrix is only touched when a flip or an extra transform is needed
      if (mtx!= null || filpVertically) {
         gl.glMatrixMode(5890);
         gl.glPushMatrix();
         if (filpVertically) {
            gl.glTranslatef(0.0f, 1.0f, 0.0f);
            gl.glScalef(1.0f, -1.0f, 1.0f);
        }
         if (mtx != null) {
             gl.glMultMatrixf(mtx.values, 0);
         }
         gl.glMatrixMode(5888);
         this.matrixPushed = true;
      } else {
         this.matrixPushed = false;
      }

   }

   public void unbind(GL gl, boolean blend) {
      if(this.matrixPushed) {
         gl.glMatrixMode(5890);
         gl.glPopMatrix();
         gl.glMatrixMode(5888);
         this.matrixPushed = false;
      }

      gl.glDisable(3553);
      if(blend) {
         gl.glDisable(3042);
      } else if(this.tslot.hasAlpha) {
         gl.glDisable(3008);
      }

   }

   public void release(GL gl) {
      this.manager.release(gl, this);
   }
}
