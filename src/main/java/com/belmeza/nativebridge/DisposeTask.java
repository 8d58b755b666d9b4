/*
 * Render-surface task that frees a native piece handle, captured at construction, when the surface
 * executes it.
 */
package com.belmeza.nativebridge;

import com.belmeza.render.GLTask;

import javax.media.opengl.GL;

class DisposeTask implements GLTask
{
   final long handle;
   final Piece piece;
   
   DisposeTask(final Piece piece, final long handle)
   {
      this.piece = piece;
      this.handle = handle;
   }
       
   @Override
   public void execute(final GL gl)
   {
      WVxLibrary.disposePiece(handle);
   }        
}
