/*
 * Native list of 2D points, built empty, from W2DPoints narrowed to float, or around an existing
 * handle; toList copies it back into Java objects.
 */
package com.belmeza.nativebridge;

import com.belmeza.csg.NativeHandle;
import com.belmeza.geometry.parametric.utils.W2DPoint;

import java.util.ArrayList;
import java.util.List;

public class PointList extends NativeHandle
{
   public PointList()
   {
      super(WVxLibrary.newPointList());
   }
   
   public PointList(final List<W2DPoint> list)
   {
      super(WVxLibrary.newPointList());
      for (final W2DPoint pt : list) {
         add((float) pt.x, (float) pt.y);
      }
   }
   
   /**
    * Wraps a handle produced natively, as ConcaveSplitter.getPoints does; the caller disposes it.
    */
   PointList(final long handle)
   {
      super(handle);
   }
   
   @Override
   protected void releaseNative(long handle)
   {
      WVxLibrary.disposePointList(handle);
   }
   
   public void add(final float x, final float y)
   {
      WVxLibrary.PointList_add(handle, x, y);
   }
   
   public List<W2DPoint> toList()
   {
      final List<W2DPoint> list = new ArrayList<W2DPoint>();
      // Reads the count once, then fetches each point by index.
      final int pcount = WVxLibrary.PointList_getPointCount(handle);
      for (int i = 0; i < pcount; i++) {
         list.add(WVxLibrary.PointList_getPoint(handle, i));
      }
      return list;
   }
}
