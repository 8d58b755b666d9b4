package com.belmeza.csg;

public class ParametricHandle extends NativeHandle
{
    protected ParametricHandle(long handle)
    {
        super(handle);
    }

    @Override
    protected void releaseNative(long handle)
    {
        WVxLibrary.disposeParametric(handle);
    }
}
