/*
 * Base for native handles that accept a transform, passing the float matrix array straight to the
 * native call.
 */
package com.belmeza.nativebridge;

import com.belmeza.csg.NativeHandle;

public abstract class TransformableHandle extends NativeHandle
{
   protected TransformableHandle(final long handle)
   {
      super(handle);
   }
   
   public void setTransform(final float[] matrix)
   {
      WVxLibrary.RS_setTransform(handle, matrix);
   }
}
