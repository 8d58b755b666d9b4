package com.belmeza.bean.partition;

import com.belmeza.collision.CollisionNode;
import com.belmeza.collision.shape.CollisionShape;
import com.belmeza.linalg.Matrix;

import java.util.List;

class PartitionNode extends CollisionNode
{
    /** Root of the partition tree, which holds the shared transform and active state. */
    private PartitionNode parent;

    private Matrix transform;

    /** True if the transform has been changed. */
    private boolean transformDirty;

    /** True if the children transforms must be updated. */
    private boolean childrenDirty;

////////////////////////////////////////////////////////////////////////////////////////////////////

    PartitionNode(CollisionShape shape)
    {
        super(shape);
    }

    void linkTree()
    {
        linkChildren(this);
    }

    private void linkChildren(PartitionNode t)
    {
        t.parent = this;
        if (t.children != null) {
            for (CollisionNode e : t.children) {
                if (e instanceof PartitionNode) {
                    linkChildren((PartitionNode) e);
                }
            }
        }
    }

    public void setTransform(Matrix m)
    {
        transform = m;
        transformDirty = true;
        childrenDirty = true;
    }

    @Override
    public CollisionShape getShape()
    {
        if (transformDirty || parent.active) {
            transformDirty = false;
            shape.setTransform(parent.transform);
        }
        return shape;
    }

    @Override
    public List<CollisionNode> getChildren()
    {
        if (children != null && (childrenDirty || parent.active)) {
            childrenDirty = false;
            int i, size = children.size();
            for (i = 0; i < size; ++i) {
                ((PartitionNode) children.get(i)).setTransform(parent.transform);
            }
        }
        return children;
    }

    @Override
    public boolean isActive()
    {
        return parent.active;
    }

    @Override
    public void setActive(boolean active)
    {
        parent.active = active;
    }

    @Override
    public void dispose()
    {
        super.dispose();
        parent = null;
        transform = null;
    }

    @Override
    public void addChild(CollisionNode child)
    {
        super.addChild(child);
        ((PartitionNode) child).linkTree();
        linkTree();
    }
}
