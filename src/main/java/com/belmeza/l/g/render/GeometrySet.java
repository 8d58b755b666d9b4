/*
 * Records where one material's faces sit in a vertex buffer and draws them with OpenGL array
 * calls. Triangles are drawn in one call from baseVertex. Other polygons are drawn from the start
 * and size arrays, in one multi-draw call when the driver supports it, otherwise one call each.
 */
package com.belmeza.l.g.render;

import com.belmeza.render.RenderContext;
import com.belmeza.render.core.GLInfo;
import com.belmeza.scene.material.MaterialInfo;
import com.belmeza.viewer.buffer.BufferBatch;
import com.belmeza.viewer.buffer.VertexSource;

import javax.media.opengl.GL;

/**
 * The part of a buffer that holds the faces of one material: the triangles first, then the other polygons.
 */
public abstract class GeometrySet {
    public final VertexSource source;
    public final MaterialInfo info;

    /**
     * The buffer the vertices were written to.
     */
    public BufferBatch bufferBatch;

    public int vertexTotal;
    public int triangleCount;
    public int triangleFaceCount;
    public int polygonCount;
    public int baseVertex;
    public int[] polygonStarts;
    public int[] polygonSizes;

    protected GeometrySet(VertexSource source, MaterialInfo info) {
        this.source = source;
        this.info = info;
    }

    public void draw(GL gl, RenderContext context) {
        if (triangleFaceCount > 0) {
            // Each triangle uses three vertices, so 4 triangles draw 12 vertices starting at
            // baseVertex.
            gl.glDrawArrays(GL.GL_TRIANGLES, baseVertex, triangleFaceCount * 3);
        }
        if (polygonCount > 0) {
            // polygonStarts and polygonSizes must each hold at least polygonCount entries.
            if (GLInfo.getInstance(gl).multiDrawArraysSupported) {
                gl.glMultiDrawArrays(GL.GL_POLYGON, polygonStarts, 0, polygonSizes, 0, polygonCount);
            } else {
                for (int i = 0; i < polygonCount; i++) {
                    gl.glDrawArrays(GL.GL_POLYGON, polygonStarts[i], polygonSizes[i]);
                }
            }
        }
    }

    public void drawLines(GL gl) {
        gl.glPolygonMode(GL.GL_FRONT_AND_BACK, GL.GL_LINE);
        // Restores fill mode so that later draws are filled again; draw gets a null context here.
        draw(gl, null);
        gl.glPolygonMode(GL.GL_FRONT_AND_BACK, GL.GL_FILL);
    }

    public void drawEntry(GL gl, DepthEntry entry) {
        // A three-vertex entry is drawn as a triangle, and any other count as one polygon.
        gl.glDrawArrays(entry.vertexCount == 3 ? GL.GL_TRIANGLES : GL.GL_POLYGON, entry.vertexStart, entry.vertexCount);
    }
}
