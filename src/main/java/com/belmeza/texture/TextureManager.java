/*
 * Shares decoded textures between slots by keying TextureEntry objects on the image hash. acquire
 * loads the image data on a cache miss, counts one reference and returns a new TextureSlot. Each
 * binding's release drops one reference, and when the count reaches zero it disposes the entry and
 * evicts it. acquire and release lock on the manager, so the counts and the map change together.
 */
package com.belmeza.texture;

import com.sun.opengl.util.texture.TextureData;
import com.sun.opengl.util.texture.TextureIO;
import com.belmeza.geometry.texture.Texture2;
import com.belmeza.geometry.texture.TextureImage;
import com.belmeza.render.RenderStats;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.media.opengl.GL;

public class TextureManager {
   private final OwnerRef owner;
   private final Map<String, TextureEntry> entries = new HashMap();

   public TextureManager() {
      this.owner = new OwnerRef(this);
   }

   public synchronized TextureBinding createBinding(GL gl, TextureSlot slot) {
      return new TextureBinding(this, slot);
   }

   /**
    * Returns null when texture2 is null or its image cannot be decoded; nothing is cached in that
    * case, so a later call tries the load again.
    */
   public synchronized TextureSlot acquire(Texture2 texture2, boolean mipmap) {
      TextureSlot slot = null;
      if (texture2 != null) {
         TextureImage image = texture2.image;
         String contextName = image.getHash();
         TextureEntry te = this.entries.get(contextName);
         if(te == null) {
            // The mipmap flag only matters for the first caller of a given hash; later calls reuse
            // the cached data as it was loaded.
            TextureData data = loadData(image, mipmap);
            if(data != null) {
               te = new TextureEntry(this, data);
               this.entries.put(contextName, te);
            }
         }

         if(te != null) {
            te.refCount++;
            slot = new TextureSlot(texture2, te);
         }
      }

      return slot;
   }

   /**
    * Decodes the raw bytes with the image's extension as the format hint; read failures are
    * printed and yield null.
    */
   private static TextureData loadData(TextureImage image, boolean mipmap) {
      TextureData data = null;

      try {
         ByteBufferInputStream stream = new ByteBufferInputStream(image.getData());
         data = TextureIO.newTextureData(stream, mipmap, image.getExtension());
         stream.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

      return data;
   }

   synchronized void release(GL gl, TextureBinding textureBinding) {
      String contextName = textureBinding.tslot.source.image.getHash();
      TextureEntry texEnt = this.entries.get(contextName);
      if(texEnt != null && --texEnt.refCount == 0) {
         texEnt.dispose(gl);
         this.entries.remove(contextName);
      }

   }

   public void collectStats(RenderStats stats) {
      Iterator<TextureEntry> ie = this.entries.values().iterator();

      while(ie.hasNext()) {
         TextureEntry textureEntry = ie.next();
         ++stats.textureCount;
         stats.textureRefCount += textureEntry.refCount;
         stats.textureMemory += textureEntry.estimateMemory();
      }

   }
}
