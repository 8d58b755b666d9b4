/*
 * Hands a 2D outline to the native splitter through a PointList, then reads the resulting point
 * lists back by index, with size giving their count.
 */
package com.belmeza.nativebridge;

import com.belmeza.csg.NativeHandle;
import com.belmeza.geometry.parametric.utils.W2DPoint;

import java.util.ArrayList;
import java.util.List;

public class ConcaveSplitter extends NativeHandle
{
   private final PointList pointList;
   
   public ConcaveSplitter(final List<W2DPoint> points)
   {
      this(new PointList(points));
   }
   
   private ConcaveSplitter(final PointList pointList)
   {
      super(WVxLibrary.newConcaveSplitter(pointList.handle));
      // The input list is kept so that releaseNative can free it after the splitter itself.
      this.pointList = pointList;
   }
   
   @Override
   protected void releaseNative(long handle)
   {
      WVxLibrary.disposeConcaveSplitter(handle);
      pointList.dispose();
   }
   
   public void deconcavize(final boolean dec)
   {
      WVxLibrary.ConcaveSplitter_deconcavize(handle, dec);
   }
   
   public int size()
   {
      return WVxLibrary.ConcaveSplitter_size(handle);
   }
   
   public List<W2DPoint> getPoints(final int index)
   {
      final long handle = WVxLibrary.ConcaveSplitter_getPointList(this.handle, index);
      // A zero handle for that index yields an empty list; otherwise the points are copied and the
      // native list is freed at once.
      if (handle == 0) {
         return new ArrayList<W2DPoint>();
      } else {
         final PointList list = new PointList(handle);
         final List<W2DPoint> res = list.toList();
         list.dispose();
         return res;
      }
   }
}
