/*
 * Lets a tree of partition nodes share one transform and one enabled flag, both kept on the root
 * that linkTree records in every descendant. Updates are lazy: setTransform only marks a node
 * dirty. getGeometry then applies the root's transform, and getChildren passes it one level down;
 * both do this on the next call, or on every call while the tree is enabled.
 */
package com.belmeza.bean.partition;

import com.belmeza.collision.GeometryNode;
import com.belmeza.collision2.Geometry;
import com.belmeza.geometry2.Transform2;

import java.util.List;

class PartitionNode extends GeometryNode
{
    /** Root of the partition tree, which holds the shared transform and active state. */
    private PartitionNode root;

    private Transform2 transform;

    /** True if the transform has been changed. */
    private boolean transformDirty;

    /** True if the children transforms must be updated. */
    private boolean childrenDirty;

////////////////////////////////////////////////////////////////////////////////////////////////////

    PartitionNode(Geometry shape)
    {
        super(shape);
    }

    /**
     * Must run before getGeometry, getChildren or the enabled accessors, since they all read root.
     */
    void linkTree()
    {
        linkChildren(this);
    }

    private void linkChildren(PartitionNode t)
    {
        // Every node reached, including the one linkTree was called on, gets that node as its
        // root; children that are not PartitionNodes are skipped along with their subtrees.
        t.root = this;
        if (t.children != null) {
            for (GeometryNode e : t.children) {
                if (e instanceof PartitionNode) {
                    linkChildren((PartitionNode) e);
                }
            }
        }
    }

    public void setTransform(Transform2 m)
    {
        transform = m;
        transformDirty = true;
        childrenDirty = true;
    }

    @Override
    public Geometry getGeometry()
    {
        // The root's transform is applied, not this node's own field, which here only serves to
        // trigger the update.
        if (root.transform != null && (transformDirty || root.enabled)) {
            transformDirty = false;
            geometry.applyTransform(root.transform);
        }
        return geometry;
    }

    @Override
    public List<GeometryNode> getChildren()
    {
        if (children != null && (childrenDirty || root.enabled)) {
            childrenDirty = false;
            int i, size = children.size();
            for (i = 0; i < size; ++i) {
                ((PartitionNode) children.get(i)).setTransform(root.transform);
            }
        }
        return children;
    }

    @Override
    public boolean isAnyEnabled()
    {
        return root.enabled;
    }

    @Override
    public void setEnabled(boolean active)
    {
        // Enabling any node enables the whole tree, since the flag lives on the root.
        root.enabled = active;
    }

    @Override
    public void destroy()
    {
        super.destroy();
        root = null;
        transform = null;
    }

    @Override
    public void swapWith(GeometryNode other)
    {
        super.swapWith(other);
        ((PartitionNode) other).linkTree();
        linkTree();
    }
}
