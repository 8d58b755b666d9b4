/*
 * Draws a batch's queued shape instances through a drawer supplied by the caller, while keeping
 * OpenGL state changes to a minimum. drawItems walks the items in list order. It pushes one matrix
 * for each run of consecutive items that share an owner node, and it begins one buffer batch for
 * each run that shares a buffer batch. Items whose buffer batch is not ready are skipped.
 * Subclasses set their own GL state before calling it and choose the drawer.
 */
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
            // The matrix changes only when the owner differs from the previous item's owner, so
            // items of the same node should sit next to each other in the list.
            if (node != lastNode) {
                if (lastNode != null) {
                    gl.glPopMatrix();
                    if (lastNode.scaled) {
                        gl.glDisable(GL.GL_NORMALIZE);
                    }
                }
                gl.glPushMatrix();
                gl.glMultMatrixf(node.transform.elements, 0);
                if (node.scaled) {
                    float factorX = node.scale.x;
                    float factorY = node.scale.y;
                    float factorZ = node.scale.z;
                    // With translate then scale, a point p maps to s*p + (1-s)*c, so the node
                    // center stays fixed. For example, s=2 and c=5 give an offset of -5, and 5
                    // maps to 10-5=5.
                    float offsetX = (1.0f - factorX) * node.center.x;
                    float offsetY = (1.0f - factorY) * node.center.y;
                    float offsetZ = (1.0f - factorZ) * node.center.z;
                    // Scaling changes the length of normals, so normalization stays on until this
                    // node's matrix is popped.
                    gl.glEnable(GL.GL_NORMALIZE);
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
                // A batch that is not ready leaves bufferBatch null, so every item up to the next
                // batch change is skipped rather than drawn with unbound buffers.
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
        // Closes the last node's matrix and the last active buffer batch, which the loop leaves
        // open.
        if (lastNode != null) {
            gl.glPopMatrix();
            if (lastNode.scaled) {
                gl.glDisable(GL.GL_NORMALIZE);
            }
        }
        if (bufferBatch != null) {
            bufferBatch.end(gl);
        }
    }
}
