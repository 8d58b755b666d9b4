package com.belmeza.render.shader;

import com.belmeza.scene.material.MaterialInfo;
import com.belmeza.viewer.buffer.VertexSource;

/**
 * The material of a part of a shape and the source of its vertices.
 */
public class ShapeStyle {
    public final MaterialInfo info;

    public final VertexSource source;

    /**
     * Both references are kept exactly as given, and neither is checked for null.
     */
    public ShapeStyle(MaterialInfo info, VertexSource source) {
        this.info = info;
        this.source = source;
    }
}
