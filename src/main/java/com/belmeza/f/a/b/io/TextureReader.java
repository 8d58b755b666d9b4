/*
 * Reads an optional Texture2 record: a flag word, an image hash and file extension, a
 * length-prefixed block of image bytes and, when flagged, a projection frame. DataReader decodes
 * the strings, points and buffer, while this class reads the plain ints and doubles from the same
 * stream, so both advance one shared position.
 */
package com.belmeza.f.a.b.io;

import com.belmeza.geometry.texture.ProjectionFrame;
import com.belmeza.geometry.texture.Texture2;
import com.belmeza.geometry.texture.TextureImage;
import com.belmeza.geometry2.Vector3;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads Texture2
 * 
 */
public class TextureReader {
    private final DataInputStream input;
    private final DataReader reader;
    
    public TextureReader(DataInputStream input) {
        this.input = input;
        this.reader = new DataReader(input);
    }
    
    public Texture2 readTexture() throws IOException {
        int texFlags = input.readInt();
        // A zero flag word means no texture follows, and nothing more is consumed.
        if (texFlags == 0) return null;
        
        boolean wrapU = (texFlags & (1 << 1)) != 0;
        boolean wrapV = (texFlags & (1 << 2)) != 0;

        String imageHash = reader.readString();
        String imageFileExtension = reader.readString();
        int imageDataSize = input.readInt();
        ByteBuffer imageData = reader.readBuffer(imageDataSize);

        TextureImage image = new TextureImage(imageHash, "." + imageFileExtension, imageData);
        Texture2 texture = new Texture2(image, wrapU, wrapV);
        
        // Bit 3 signals a projection frame. For example, flags 10 set wrapU and the frame and
        // leave wrapV false.
        if ((texFlags & (1 << 3)) != 0)
            readTexturePlane(texture);

        return texture;
    }
    
    /**
     * Frame layout is the U axis, the V axis and the normal as three-double points, followed by
     * the U and V sizes as doubles.
     */
    private void readTexturePlane(Texture2 texture) throws IOException {
        Vector3 axisU = reader.readPoint();
        Vector3 axisV = reader.readPoint();
        Vector3 projNormal = reader.readPoint();
        double sizeU = input.readDouble();
        double sizeV = input.readDouble();
        texture.setProjection(new ProjectionFrame(axisU, axisV, projNormal, sizeU, sizeV));
    }
}
