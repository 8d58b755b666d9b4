/*
 * Creates the GL drawable and its AWT component from the render options and wraps both in a
 * RenderContext. The capabilities request double buffering, hardware acceleration, an 8-bit
 * stencil and, for a nonzero sample count, multisampling.
 */
package com.belmeza.render;

import java.awt.Component;

import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLJPanel;

public class CanvasFactory {
    public static RenderContext create(RenderOptions options, boolean acceleratedMode, boolean async) {
        GLCapabilities caps = new GLCapabilities();

        caps.setDoubleBuffered(true);
        caps.setHardwareAccelerated(true);
        caps.setStencilBits(8);

        int sampleCount = options.getSampleCount();

        // A count of 0 leaves multisampling off; with RenderSettings, X2 gives 2 samples, X4 gives
        // 4 and NONE gives 0.
        if (sampleCount != 0) {
            caps.setSampleBuffers(true);
            caps.setNumSamples(sampleCount);
        }

        GLCanvas hwCanvas = null;
        GLJPanel acceleratedCanvas = null;

        Component component;
        GLAutoDrawable drawable;

        // The drawable is either a Swing GLJPanel or a GLCanvas.
        if (acceleratedMode) {
            // The flag picks a Swing GLJPanel when true and an AWT GLCanvas otherwise.
            drawable = acceleratedCanvas = new GLJPanel(caps);
            component = acceleratedCanvas;
        } else {
            drawable = hwCanvas = new GLCanvas(caps);
            component = hwCanvas;
        }

        RenderContext canvas = new RenderContext(options, drawable, component);
        // Without the event listener the caller drives drawing and swaps the buffers itself.
        if (async)
            drawable.addGLEventListener(canvas);
        else
            drawable.setAutoSwapBufferMode(false);
        return canvas;
    }
}
