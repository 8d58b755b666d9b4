package com.sun.opengl.util.texture;

import java.awt.image.BufferedImage;

import javax.media.opengl.GL;

/**
 * Stands for JOGL 1.1.1's com.sun.opengl.util.texture.TextureData: a decoded image, as TextureIO made it from
 * a BufferedImage (internal format RGB or RGBA by its alpha, rows bottom-up so to be flipped).
 */
public class TextureData {
    private final int internalFormat;
    private final int estimatedMemorySize;

    TextureData(BufferedImage image) {
        boolean alpha = image.getColorModel().hasAlpha();
        internalFormat = alpha ? GL.GL_RGBA : GL.GL_RGB;
        estimatedMemorySize = image.getWidth() * image.getHeight() * (alpha ? 4 : 3);
    }

    public int getInternalFormat() {
        return internalFormat;
    }

    /**
     * Always true here; JOGL returns the flag the data was made with.
     */
    public boolean getMustFlipVertically() {
        return true;
    }

    public int getEstimatedMemorySize() {
        return estimatedMemorySize;
    }

    /** The real one lets go of the pixels of data that has a flusher; one made from an image has none. */
    public void flush() {
    }
}
