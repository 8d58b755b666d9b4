package com.belmeza.l.g.render;

import com.belmeza.render.RenderContext;
import com.belmeza.viewer.buffer.BufferBatch;

import javax.media.opengl.GL;

public abstract class BaseRenderer extends RenderBatch {
    protected void drawItems(GL gl, RenderContext context, ItemDrawer drawer) {
        ShapeNode lastNode = null;
        BufferBatch bufferBatch = null;
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            ShapeInstance shapeInstance = this.items.get(i);
            ShapeNode node = shapeInstance.owner;
            if (node != lastNode) {
                if (lastNode != null) {
                    gl.glPopMatrix();
                    if (lastNode.tinted) {
                        gl.glDisable(2977);
                    }
                }
                gl.glPushMatrix();
                gl.glMultMatrixf(node.transform.elements, 0);
                if (node.tinted) {
                    float factorX = node.lightColor.x;
                    float factorY = node.lightColor.y;
                    float factorZ = node.lightColor.z;
                    float offsetX = (1.0f - factorX) * node.clearColor.x;
                    float offsetY = (1.0f - factorY) * node.clearColor.y;
                    float offsetZ = (1.0f - factorZ) * node.clearColor.z;
                    gl.glEnable(2977);
                    gl.glTranslatef(offsetX, offsetY, offsetZ);
                    gl.glScalef(factorX, factorY, factorZ);
                }
                lastNode = node;
            }
            BufferBatch current = shapeInstance.batch.bufferBatch;
            if (current != bufferBatch) {
                if (bufferBatch != null) {
                    bufferBatch.end(gl);
                }
                if (current.isReady()) {
                    current.begin(gl, context);
                    bufferBatch = current;
                } else {
                    bufferBatch = null;
                }
            }
            if (bufferBatch != null) {
                drawer.draw(gl, context, shapeInstance);
            }
        }
        if (lastNode != null) {
            gl.glPopMatrix();
            if (lastNode.tinted) {
                gl.glDisable(2977);
            }
        }
        if (bufferBatch != null) {
            bufferBatch.end(gl);
        }
    }
}
