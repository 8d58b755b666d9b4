package com.belmeza.geometry.model.mesh;

import com.belmeza.geometry.BoundingBox;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene graph node. Each node can contain meshes and child nodes.
 */
public class SceneNode
{
    /** The meshes contained by this node, or null. */
    public List<Mesh> meshes;
    
    /** The node's local transform. */
    public Transform2 transform = new Transform2();
    
    /** Children of the node. */
    public List<SceneNode> children;
    
    /** An optional name. */
    public String name;

    /** 
     * Copies the transform and name of the given node;
     * {@link #meshes} and {@link #children} are left null.
     */
    public SceneNode(SceneNode node)
    {
        // Transform values are copied, not shared. meshes and children stay null here; copy()
        // fills them.
        this.transform.copyFrom(node.transform);
        this.name = node.name;
    }

    /** Creates an empty instance. */
    public SceneNode()
    {
    }

    /**
     * Collects the meshes of this node and its descendants
     * in the specified list.
     */
    public void collectMeshes(List<Mesh> list)
    {
        if (meshes != null)
        {
            // Adds the mesh references themselves, not copies.
            list.addAll(meshes);
        }
        
        if (children != null)
        {
            for (int i = 0, n = children.size(); i < n; i++)
            {
                // Recursion depth equals tree depth. A node that reaches itself through its
                // children would never finish.
                children.get(i).collectMeshes(list);
            }
        }
    }

    /**
     * Expands the bounding box to include the mesh contents in world space.
     */
    public void transformBounds(BoundingBox b)
    {
        if (meshes != null)
        {
            for (int i = 0, n = meshes.size(); i < n; i++)
            {
                // Only each mesh's own transform is applied; this node's transform is not used
                // here.
                meshes.get(i).transformBounds(b);
            }
        }
        
        if (children != null)
        {
            for (int i = 0, n = children.size(); i < n; i++)
            {
                children.get(i).transformBounds(b);
            }
        }
    }
    

    /** Copies the contents of the scene node. */
    public SceneNode copy()
    {
        SceneNode copy = new SceneNode(this);

        // Make children or mesh node copies if necessary.
        if (children != null)
        {
            copy.children = new ArrayList<SceneNode>(children.size());
            for (SceneNode child : children)
            {
                copy.children.add(child.copy());
            }
        }
        
        if (meshes != null)
        {
            copy.meshes = new ArrayList<Mesh>(meshes.size());
            for (Mesh mesh : meshes)
            {
                copy.meshes.add(mesh.copy());
            }
        }

        return copy;
    }

    @Override
    public String toString()
    {
        final StringBuilder b = new StringBuilder();
        
        b.append("[");
        // Prints "null" for an absent list, to tell it apart from an empty one.
        b.append(" sh:").append(meshes != null ? meshes.size() : " null");
        b.append(" ch:").append(children != null ? children.size() : " null");
        b.append("]");

        return b.toString();        
    }

    /** Returns a deep copy. */
    @Override
    public Object clone()
    {
        return copy();
    }
}
