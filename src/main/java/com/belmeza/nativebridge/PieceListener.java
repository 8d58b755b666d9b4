/*
 * Keeps a native handle's transform in step with a WorldObject. On each change it reads the
 * object's transform, converts it through MatrixHolder and sends the values to the handle;
 * construction applies the transform once. Removal does nothing, and both buffers are reused on
 * every call.
 */
package com.belmeza.nativebridge;

import com.belmeza.dynamics.WorldObject;
import com.belmeza.dynamics.WorldObjectListener;
import com.belmeza.geometry2.Transform2;
import com.belmeza.matrix.MatrixHolder;

public class PieceListener implements WorldObjectListener
{
   private final TransformableHandle piece;
   private final Transform2 mat = new Transform2();
   private final MatrixHolder m = new MatrixHolder();
   
   public PieceListener(final WorldObject obj, final TransformableHandle piece)
   {
      this.piece = piece;
      onObjectChanged(obj);
   }

   @Override
   public void onObjectChanged(final WorldObject obj)
   {
      obj.readTransform(mat);
      m.copyFrom(mat);
      piece.setTransform(m.values);
   }

   @Override
   public void onObjectRemoved(final WorldObject obj)
   {
   }
}
