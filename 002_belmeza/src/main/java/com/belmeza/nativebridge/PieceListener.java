package com.belmeza.nativebridge;

import com.belmeza.scene.SceneObject;
import com.belmeza.scene.TransformListener;
import com.belmeza.linalg.Matrix;
import com.belmeza.matrix.Matrix4;

public class PieceListener implements TransformListener
{
   private final TransformableHandle piece;
   private final Matrix mat = new Matrix();
   private final Matrix4 m = new Matrix4();
   
   public PieceListener(final SceneObject obj, final TransformableHandle piece)
   {
      this.piece = piece;
      transformChanged(obj);
   }

   @Override
   public void transformChanged(final SceneObject obj)
   {
      obj.getMatrix(mat);
      m.load(mat);
      piece.setTransform(m.values);
   }

   @Override
   public void transformRemoved(final SceneObject obj)
   {
   }
}
