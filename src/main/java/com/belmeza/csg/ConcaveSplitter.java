/*
 * Wraps a native splitter built from a polygon of 2D points. The constructor copies the points
 * into a native PointList that the splitter owns and releases with itself. Call deconcavize first,
 * then read the resulting point lists by index through getSize and getPointList.
 */
package com.belmeza.csg;

import com.belmeza.geometry.parametric.utils.W2DPoint;

import java.util.ArrayList;
import java.util.List;

public class ConcaveSplitter extends NativeHandle
{
    private final PointList points;
    
    public ConcaveSplitter(List<W2DPoint> points)
    {
        this(new PointList(points));
    }

    private ConcaveSplitter(PointList points)
    {
        super(WVxLibrary.newConcaveSplitter(points.handle));
        this.points = points;
    }

    public void deconcavize(boolean convex)
    {
        WVxLibrary.ConcaveSplitter_deconcavize(handle, convex);
    }

    public int getSize()
    {
        return WVxLibrary.ConcaveSplitter_size(handle);
    }

    public List<W2DPoint> getPointList(int index)
    {
        long pl = WVxLibrary.ConcaveSplitter_getPointList(handle, index);
        // A 0 handle for the index gives an empty list instead of a PointList.
        if (pl == 0)
            return new ArrayList<>();

        PointList points = new PointList(pl);
        List<W2DPoint> list = points.getPoints();
        
        // The native list's points are already copied into Java W2DPoint objects, so its wrapper
        // is disposed before returning.
        points.dispose();
        
        return list;
    }
    
    @Override
    protected void releaseNative(long handle)
    {
        WVxLibrary.disposeConcaveSplitter(handle);
        points.dispose();
    }
}
