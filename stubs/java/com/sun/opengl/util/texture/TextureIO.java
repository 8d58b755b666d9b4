package com.sun.opengl.util.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Stands for JOGL 1.1.1's com.sun.opengl.util.texture.TextureIO: decodes images with ImageIO, as the real one
 * does for the formats ImageIO reads.
 */
public class TextureIO {
    public static TextureData newTextureData(InputStream stream, boolean mipmap, String imageType) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null)
            throw new IOException("No suitable reader for given stream");
        return new TextureData(image);
    }

    public static Texture newTexture(TextureData data) {
        return new Texture(data);
    }
}
