/*
 * Owns a native parametric solid and frees it with the parametric disposer when disposed.
 */
package com.belmeza.csg;

public class ParametricHandle extends NativeHandle
{
    public ParametricHandle(long handle)
    {
        super(handle);
    }

    @Override
    protected void releaseNative(long handle)
    {
        WVxLibrary.disposeParametric(handle);
    }
}
