package com.belmeza.render;

/**
 * Counters filled by the renderer parts when the statistics are collected.
 */
public class RenderStats {
    public int textureCount;

    public int textureRefCount;

    public long textureMemory;

    public int triangleCount;

    /**
     * Zeroes every counter, so a new collection starts from nothing.
     */
    public void reset() {
        textureCount = 0;
        textureRefCount = 0;
        textureMemory = 0;
        triangleCount = 0;
    }
}
