package com.belmeza.l.g.render;

import com.belmeza.geometry2.Transform2;
import com.belmeza.render.RenderContext;
import com.belmeza.viewer.buffer.BufferBatch;
import com.belmeza.scene.material.Material2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.media.opengl.GL;

public class TransparentRenderer extends BaseRenderer {
    /**
     * Every face of every item, in DepthEntry's natural order once sortItems has run.
     */
    private ArrayList<DepthEntry> sortedItems = new ArrayList<>();
    /**
     * The expected face count, used only as capacity for the next rebuild.
     */
    private int pendingCount = 0;
    /**
     * Set by add and remove, so the face list is rebuilt before the next sorted draw.
     */
    private boolean sortDirty = false;
    private final Transform2 sortBounds = new Transform2();
    private final ItemDrawer drawer = new TransparentDrawer(this);

    @Override
    public int getPriority() {
        return 200;
    }

    @Override
    public void add(ShapeInstance shapeInstance) {
        super.add(shapeInstance);
        // getFaces builds and caches the faces here, so the later rebuild reads the cached lists.
        this.pendingCount += shapeInstance.getFaces().size();
        this.sortDirty = true;
    }

    @Override
    public void remove(ShapeInstance shapeInstance) {
        super.remove(shapeInstance);
        // Uses the same count as add, since getFaces returns the cached list.
        this.pendingCount -= shapeInstance.getFaces().size();
        this.sortDirty = true;
    }

    private void rebuildItems() {
        this.sortedItems.clear();
        this.sortedItems.ensureCapacity(this.pendingCount);
        for (ShapeInstance item : this.items) {
            this.sortedItems.addAll(item.getFaces());
        }
        // Reset to the real count after add and remove have adjusted it.
        this.pendingCount = this.sortedItems.size();
        this.sortDirty = false;
    }

    @Override
    public void render(GL gl, RenderContext context) {
        gl.glEnable(GL.GL_DEPTH_TEST);
        gl.glEnable(GL.GL_BLEND);
        gl.glEnable(GL.GL_LIGHTING);
        // Depth writes are off so transparent faces are still tested against opaque depth but do
        // not hide one another.
        gl.glDepthMask(false);
        if (context.isDepthSorting()) {
            context.camera.copyViewTo(this.sortBounds);
            sortItems(this.sortBounds);
            drawSorted(gl, context, GL.GL_FRONT);
        } else {
            // Without sorting, culling is off so back faces show too; it is turned on again
            // afterwards.
            gl.glDisable(GL.GL_CULL_FACE);
            drawItems(gl, context, this.drawer);
            gl.glEnable(GL.GL_CULL_FACE);
        }
        // Depth writes are turned back on for the renderers that follow.
        gl.glDepthMask(true);
    }

    /**
     * Draws faces one at a time in sorted order, switching material, node matrix and buffer batch
     * only when they differ from the previous face.
     */
    private void drawSorted(GL gl, RenderContext context, int cullFace) {
        ShapeInstance lastInstance = null;
        ShapeNode lastNode = null;
        BufferBatch bufferBatch = null;
        Material2 material = null;
        int size = this.sortedItems.size();
        for (int i = 0; i < size; i++) {
            DepthEntry depthEntry = this.sortedItems.get(i);
            ShapeInstance instance = depthEntry.item;
            if (instance != lastInstance) {
                // Materials that compare equal are not applied again, even across instances.
                if (material == null || material.compareMaterial(instance.material) != 0) {
                    instance.material.render(gl, context, cullFace);
                    material = instance.material;
                }
                lastInstance = instance;
            }
            ShapeNode node = instance.owner;
            if (node != lastNode) {
                // A node's matrix is pushed once per run of its faces; a node that comes back
                // later in the order is pushed again.
                if (lastNode != null) {
                    gl.glPopMatrix();
                    if (lastNode.scaled) {
                        gl.glDisable(GL.GL_RESCALE_NORMAL);
                    }
                }
                gl.glPushMatrix();
                gl.glMultMatrixf(node.transform.elements, 0);
                if (node.scaled) {
                    float factorX = node.scale.x;
                    float factorY = node.scale.y;
                    float factorZ = node.scale.z;
                    // Scaling about center: translating by (1 - s) * c before scaling keeps c
                    // fixed, e.g. s = 2, c = 1 gives 2 * 1 - 1 = 1.
                    gl.glTranslatef((1.0f - factorX) * node.center.x, (1.0f - factorY) * node.center.y, (1.0f - factorZ) * node.center.z);
                    gl.glScalef(factorX, factorY, factorZ);
                    // Normals are rescaled while the scale is applied; this is turned off when the
                    // node's matrix is popped.
                    gl.glEnable(GL.GL_RESCALE_NORMAL);
                }
                lastNode = node;
            }
            BufferBatch current = instance.batch.bufferBatch;
            if (current != bufferBatch) {
                if (bufferBatch != null) {
                    bufferBatch.end(gl);
                }
                // Faces of a batch that is not ready are skipped until the batch changes.
                if (current.isReady()) {
                    current.begin(gl, context);
                    bufferBatch = current;
                } else {
                    bufferBatch = null;
                }
            }
            if (bufferBatch != null) {
                instance.batch.drawEntry(gl, depthEntry);
            }
        }
        // Closes the last node and buffer batch left open by the loop.
        if (lastNode != null) {
            gl.glPopMatrix();
            if (lastNode.scaled) {
                gl.glDisable(GL.GL_RESCALE_NORMAL);
            }
        }
        if (bufferBatch != null) {
            bufferBatch.end(gl);
        }
    }

    @Override
    public RenderMode getMode() {
        return RenderMode.TRANSPARENT;
    }

    private void sortItems(Transform2 viewTransform) {
        if (this.sortDirty) {
            rebuildItems();
        }
        Transform2 nodeTransform = new Transform2();
        ShapeNode lastNode = null;
        Iterator<ShapeInstance> it = this.items.iterator();
        while (it.hasNext()) {
            ShapeInstance next = it.next();
            ShapeNode node = next.owner;
            // The matrix is recomputed only when the node changes, so consecutive items of one
            // node share it.
            if (node != lastNode) {
                node.transform.mul(nodeTransform);
                nodeTransform.mul(viewTransform);
                lastNode = node;
            }
            next.updateDepths(nodeTransform);
        }
        // Sorting comes after all depths are set; Collections.sort is stable, so equal depths keep
        // their list order.
        Collections.sort(this.sortedItems);
    }
}
