/*
 * Base for Java wrappers of native objects. Each keeps the raw handle, dispose releases it and
 * resets it to 0, and locks counts the live handles.
 */
package com.belmeza.csg;

public abstract class NativeHandle
{
    public long handle;
    // Number of native handles currently open
    public static int locks = 0;
    
    protected NativeHandle(long handle)
    {
        this.handle = handle;
        NativeHandle.locks++;
    }

    public void dispose()
    {
        releaseNative(handle);
        handle = 0;
        NativeHandle.locks--;
    }
    
    protected abstract void releaseNative(long handle);
}
