/*
 * Lets a Body treat a native Piece as Boundable: bounds are fetched from the piece on every call,
 * and clones share that piece.
 */
package com.belmeza.nativebridge;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.model.Boundable;

public class BoundsProvider implements Boundable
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
   public Boundable clone()
   {
      return new BoundsProvider(piece);
   }
}
