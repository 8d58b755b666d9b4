package com.belmeza.nativebridge;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.model.Shape;

public class BoundsProvider implements Shape
{
   private Piece piece;
   
   public BoundsProvider(final Piece piece)
   {
      this.piece = piece;
   }
        
   @Override
   public BoundingBox getBounds()
   {
      return piece.getBoundingVolume();
   }

   @Override
   public Shape clone()
   {
      return new BoundsProvider(piece);
   }
}
