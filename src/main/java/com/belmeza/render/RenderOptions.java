/*
 * Read-only view of rendering options, implemented by RenderSettings and read by CanvasFactory and
 * Renderer.
 */
package com.belmeza.render;

public interface RenderOptions {
    BufferMode getBufferMode();

    TransparencyMode getTransparencyMode();

    SampleMode getSampleMode();

    int getSampleCount();

    boolean isAutoSwap();

    boolean isDebug();
}
