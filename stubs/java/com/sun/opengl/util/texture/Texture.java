package com.sun.opengl.util.texture;

/**
 * Stands for JOGL 1.1.1's com.sun.opengl.util.texture.Texture: an OpenGL texture made from a TextureData.
 * Nothing is uploaded or bound here; only its size is kept.
 */
public class Texture {
    private int estimatedMemorySize;

    Texture(TextureData data) {
        updateImage(data);
    }

    public void updateImage(TextureData data) {
        estimatedMemorySize = data.getEstimatedMemorySize();
    }

    public void setTexParameteri(int parameterName, int value) {
    }

    public void bind() {
    }

    public void dispose() {
    }

    public int getEstimatedMemorySize() {
        return estimatedMemorySize;
    }
}
