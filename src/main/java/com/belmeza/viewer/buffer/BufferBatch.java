package com.belmeza.viewer.buffer;

import com.belmeza.render.BufferMode;
import com.belmeza.render.RenderContext;
import com.belmeza.render.core.GLInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.media.opengl.GL;

/**
 * The interleaved vertex array of the geometry sets of a shape node that have the same layout. It is drawn from
 * a vertex buffer object when the buffer mode asks for one (AUTO: when the driver has them), else from memory.
 */
public class BufferBatch {
    /**
     * Selects the layout: T2F_N3F_V3F at 8 floats per vertex, or N3F_V3F at 6.
     */
    private final boolean textured;

    private FloatBuffer buffer;

    /**
     * The vertex buffer object and the context it was made in; 0 while there is none.
     */
    private int bufferId;
    private int contextId;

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
        // The stride is in floats. For example, 100 textured vertices take 100 * 8 * 4 = 3200
        // bytes.
        int stride = textured ? 8 : 6;
        // Direct memory in native byte order, as GL needs for a client-side array.
        FloatBuffer data = ByteBuffer.allocateDirect(vertexCount * stride * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        int start = 0;
        for (VertexSource source : sources) {
            // Each source continues at the vertex index the previous one returned, so the sources
            // lie in array order.
            start = source.fillBuffer(data, start, textured);
            source.getGeometry().bufferBatch = this;
        }
        // Rewound so that GL reads from position 0.
        data.rewind();
        buffer = data;
    }

    public boolean isReady() {
        return buffer != null;
    }

    /**
     * Requires fill to have run first, since buffer is read here.
     */
    public void begin(GL gl, RenderContext context) {
        int format = textured ? GL.GL_T2F_N3F_V3F : GL.GL_N3F_V3F;
        if (usesBufferObject(gl, context)) {
            // A buffer id is valid only in the context that made it, so a new context gets its own
            // buffer and a fresh upload.
            if (bufferId == 0 || contextId != context.getContextId()) {
                int[] ids = new int[1];
                gl.glGenBuffersARB(1, ids, 0);
                bufferId = ids[0];
                contextId = context.getContextId();
                gl.glBindBufferARB(GL.GL_ARRAY_BUFFER_ARB, bufferId);
                // The size is in bytes: capacity counts floats, at 4 bytes each.
                gl.glBufferDataARB(GL.GL_ARRAY_BUFFER_ARB, buffer.capacity() * 4, buffer, GL.GL_STATIC_DRAW_ARB);
            } else {
                gl.glBindBufferARB(GL.GL_ARRAY_BUFFER_ARB, bufferId);
            }
            // With a buffer bound, the pointer argument is an offset into it, here 0.
            gl.glInterleavedArrays(format, 0, 0L);
        } else {
            gl.glInterleavedArrays(format, 0, buffer);
        }
    }

    private static boolean usesBufferObject(GL gl, RenderContext context) {
        BufferMode mode = context.getSettings().getBufferMode();
        // && binds tighter than ||: VBO always uses a buffer object, AUTO only when the driver
        // supports them.
        return mode == BufferMode.VBO || mode == BufferMode.AUTO && GLInfo.getInstance(gl).vertexBufferObjectSupported;
    }

    public void end(GL gl) {
        if (bufferId != 0) {
            gl.glBindBufferARB(GL.GL_ARRAY_BUFFER_ARB, 0);
        }
        // Undoes the client states that glInterleavedArrays enabled in begin.
        gl.glDisableClientState(GL.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL.GL_NORMAL_ARRAY);
        if (textured) {
            gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
        }
    }

    public void dispose(GL gl) {
        if (bufferId != 0) {
            gl.glDeleteBuffersARB(1, new int[]{bufferId}, 0);
            bufferId = 0;
        }
        // After dispose, isReady is false until the next fill.
        buffer = null;
    }
}
