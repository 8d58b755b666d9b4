/*
 * Wraps a native list of 2D points. Points can be appended one by one or from a list, narrowed to
 * float, and read back as new W2DPoint objects.
 */
package com.belmeza.csg;

import com.belmeza.geometry.parametric.utils.W2DPoint;

import java.util.ArrayList;
import java.util.List;

public class PointList extends NativeHandle
{
    public PointList()
    {
        super(WVxLibrary.newPointList());
    }

    public PointList(List<W2DPoint> points)
    {
        super(WVxLibrary.newPointList());
        
        W2DPoint p;
        for (int i = 0, size = points.size(); i < size; i++)
        {
            p = points.get(i);
            addPoint((float)p.x, (float)p.y);
        }
    }
    
    /**
     * Adopts an existing native handle, as ConcaveSplitter does for its result lists.
     */
    PointList(long handle)
    {
        super(handle);
    }
    
    public void addPoint(float x, float y)
    {
        WVxLibrary.PointList_add(handle, x, y);
    }

    public List<W2DPoint> getPoints()
    {
        List<W2DPoint> points = new ArrayList<W2DPoint>();
        
        // The point count is read once, before the loop starts.
        for (int i = 0, size = WVxLibrary.PointList_getPointCount(handle); i < size; i++)
            points.add(WVxLibrary.PointList_getPoint(handle, i));

        return points;
    }
    
    @Override
    protected void releaseNative(long handle)
    {
        WVxLibrary.disposePointList(handle);
    }
}
