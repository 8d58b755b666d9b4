/*
 * Base for native handles that accept a transform, passing a float array straight to the native
 * setter.
 */
package com.belmeza.csg;

public abstract class TransformableHandle extends NativeHandle
{
    protected TransformableHandle(long handle)
    {
        super(handle);
    }
    
    public void setTransform(float[] values)
    {
        WVxLibrary.RS_setTransform(handle, values);
    }
}
