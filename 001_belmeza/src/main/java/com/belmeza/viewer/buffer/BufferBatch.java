package com.belmeza.viewer.buffer;

import com.belmeza.render.RenderContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.media.opengl.GL;

/**
 * The interleaved vertex array of the geometry sets of a shape node that have the same layout.
 */
public class BufferBatch {
    private final boolean textured;

    private FloatBuffer buffer;

    public BufferBatch(boolean textured) {
        this.textured = textured;
    }

    /**
     * Fills the array from the given sources, one after the other.
     */
    public void fill(VertexSource[] sources) {
        int vertexCount = 0;
        for (VertexSource source : sources) {
            vertexCount += source.countVertices();
        }
        int stride = textured ? 8 : 6;
        FloatBuffer data = ByteBuffer.allocateDirect(vertexCount * stride * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        int start = 0;
        for (VertexSource source : sources) {
            start = source.fillBuffer(data, start, textured);
            source.getGeometry().bufferBatch = this;
        }
        data.rewind();
        buffer = data;
    }

    public boolean isReady() {
        return buffer != null;
    }

    public void begin(GL gl, RenderContext context) {
        gl.glInterleavedArrays(textured ? GL.GL_T2F_N3F_V3F : GL.GL_N3F_V3F, 0, buffer);
    }

    public void end(GL gl) {
        gl.glDisableClientState(GL.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL.GL_NORMAL_ARRAY);
        if (textured) {
            gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
        }
    }

    public void dispose() {
        buffer = null;
    }
}
