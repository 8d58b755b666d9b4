package com.belmeza.render.shader;

import com.belmeza.render.RenderStats;

/**
 * Per-context cache of the shading programs. The fixed pipeline is used, so it
 * holds none and adds nothing to the statistics.
 */
public class ShaderCache {
    /**
     * Adds nothing to the statistics, because this cache holds no programs.
     */
    public void collectStats(RenderStats stats) {
    }
}
