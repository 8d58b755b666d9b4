/*
 * Holds a fixed reference to the TextureManager that created it.
 */
package com.belmeza.texture;

class OwnerRef {
   private final TextureManager manager;

   OwnerRef(TextureManager manager) {
      this.manager = manager;
   }
}
