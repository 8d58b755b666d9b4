/*
 * Wraps a native list of 2D profile segments, lines and arcs given by start and end points.
 * ParametricConverter fills it to build revolution and extrusion solids.
 */
package com.belmeza.csg;

public class ProfileList extends NativeHandle
{
    public ProfileList()
    {
        super(WVxLibrary.newProfileList());
    }

    public void addLine(float sx, float sy, float ex, float ey)
    {
        WVxLibrary.ProfileList_addLine(handle, sx, sy, ex, ey);
    }
    
    public void addArc(float sx, float sy, float ex, float ey, float ray, boolean styleMN)
    {
        WVxLibrary.ProfileList_addArc(handle, sx, sy, ex, ey, ray, styleMN);
    }
    
    @Override
    protected void releaseNative(long handle)
    {
        WVxLibrary.disposeProfileList(handle);
    }
}
