/*
 * Pairs a texture image with wrap flags and an optional transform and projection frame.
 */
package com.belmeza.geometry.texture;

import com.belmeza.geometry2.Transform2;

public class Texture2 {

    public Transform2 transform;

    final public TextureImage image;

    // Do we repeat the texture on each axis.
    public final boolean repeatU, repeatV;

    /**
     * Package-private, and null until setProjection is called.
     */
    ProjectionFrame projection = null;

    /**
     * The image's data must be non-null, or construction fails with IllegalArgumentException.
     */
    public Texture2(TextureImage image, boolean repeatU, boolean repeatV) {
        if (image.getData() == null) {
            throw new IllegalArgumentException("Texture image data cannot be null.");
        }
        this.image = image;
        this.repeatU = repeatU;
        this.repeatV = repeatV;
    }

    public void setProjection(ProjectionFrame projection) {
        this.projection = projection;
    }

    public ProjectionFrame getProjection() {
        return this.projection;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WTexture.image = { ").append(image).append(" }\n");
        sb.append("WTexture.texCoord = { ");
        sb.append(" }\n");
        return sb.toString();
    }

    /**
     * The copy shares the image but gets its own Transform2 and ProjectionFrame copies, or null
     * where the source has none.
     */
    public Texture2 copy() {
        Texture2 t = new Texture2(image, repeatU, repeatV);
        t.transform = transform != null ? new Transform2(transform) : null;
        if (this.projection != null) {
            t.projection = this.projection.copy();
        }
        return t;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
