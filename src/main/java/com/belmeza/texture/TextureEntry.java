/*
 * Caches one decoded image and its GL texture, shared by every slot made from the same image. The
 * texture object is created on first use, and its image is uploaded again whenever a different
 * render context asks for it. refCount is kept by TextureManager, which calls dispose once no
 * holders remain.
 */
package com.belmeza.texture;

import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureData;
import com.sun.opengl.util.texture.TextureIO;
import com.belmeza.render.RenderContext;

import javax.media.opengl.GL;

public class TextureEntry {
   private final TextureManager manager;
   private TextureData data;
   private Texture texture;
   // Context id the texture image was last uploaded for
   private int contextId;
   /**
    * Count of slots acquired on this entry, maintained by TextureManager.
    */
   int refCount;

   
   TextureEntry(TextureManager manager, TextureData data) {
      this.manager = manager;
      this.data = data;
   }

   public Texture getTexture(GL gl, RenderContext renderCtx) {
      int currentId = renderCtx.getContextId();
      if(this.texture == null) {
         this.texture = TextureIO.newTexture(this.data);
         this.contextId = currentId;
      } else if(this.contextId != currentId) {
         this.texture.updateImage(this.data);
         this.contextId = currentId;
      }

      return this.texture;
   }

   void dispose(GL gl) {
      if(this.data != null) {
         this.data.flush();
      }

      if(this.texture != null) {
         this.texture.dispose();
         this.texture = null;
      }

   }

   boolean isFlipped() {
      return this.data.getMustFlipVertically();
   }

   boolean hasAlpha() {
      return isAlphaFormat(this.data.getInternalFormat());
   }

   /**
    * Uses the uploaded texture's size once it exists and falls back to the decoded data before the
    * first upload.
    */
   long estimateMemory() {
	  if (this.texture != null) {
		  return this.texture.getEstimatedMemorySize();
	  } else {
		  return this.data.getEstimatedMemorySize();
	  }
   }

   private static boolean isAlphaFormat(int format) {
      // Only GL_RGBA counts as alpha; any other internal format is treated as opaque.
      switch(format) {
      case GL.GL_RGB:
         return false;
      case GL.GL_RGBA:
         return true;
      default:
         return false;
      }
   }
}
