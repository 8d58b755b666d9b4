/*
 * Records the sampling settings for one use of a shared TextureEntry and applies them each time it
 * is bound. Wrap modes come from the source's repeat flags, filtering is always linear, and the
 * flip and alpha flags are copied from the entry at construction.
 */
package com.belmeza.texture;

import com.sun.opengl.util.texture.Texture;
import com.belmeza.geometry.texture.Texture2;
import com.belmeza.render.RenderContext;

import javax.media.opengl.GL;

public class TextureSlot {
   final Texture2 source;
   final TextureEntry entry;
   int wrapS;
   int wrapT;
   int minFilter;
   int magFilter;
   boolean hasAlpha;
   boolean flipVertically;

   TextureSlot(Texture2 srcTex, TextureEntry entry) {
      this.source = srcTex;
      this.entry = entry;
      this.flipVertically = entry.isFlipped();
      this.wrapS = srcTex.repeatU?GL.GL_REPEAT:GL.GL_CLAMP_TO_EDGE;
      this.wrapT = srcTex.repeatV?GL.GL_REPEAT:GL.GL_CLAMP_TO_EDGE;
      this.minFilter = GL.GL_LINEAR;
      this.magFilter = GL.GL_LINEAR;
      this.hasAlpha = entry.hasAlpha();
   }

   void apply(GL gl, RenderContext renderCtx) {
      // Fetched on each call so the texture matches the current render context, uploading it if
      // needed.
      Texture tex = this.entry.getTexture(gl, renderCtx);
      tex.setTexParameteri(GL.GL_TEXTURE_WRAP_S, this.wrapS);
      tex.setTexParameteri(GL.GL_TEXTURE_WRAP_T, this.wrapT);
      tex.setTexParameteri(GL.GL_TEXTURE_MIN_FILTER, this.minFilter);
      tex.setTexParameteri(GL.GL_TEXTURE_MAG_FILTER, this.magFilter);
      tex.bind();
   }
}
