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
      this.wrapS = srcTex.repeatU?10497:33071;
      this.wrapT = srcTex.repeatV?10497:33071;
      this.minFilter = 9729;
      this.magFilter = 9729;
      this.hasAlpha = entry.hasAlpha();
   }

   void apply(GL gl, RenderContext renderCtx) {
      Texture tex = this.entry.getTexture(gl, renderCtx);
      tex.setTexParameteri(10242, this.wrapS);
      tex.setTexParameteri(10243, this.wrapT);
      tex.setTexParameteri(10241, this.minFilter);
      tex.setTexParameteri(10240, this.magFilter);
      tex.bind();
   }
}
