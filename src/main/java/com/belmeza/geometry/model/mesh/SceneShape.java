package com.belmeza.geometry.model.mesh;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.model.Boundable;

/**
 * A shape made from a scene graph. Its bounds are computed once and cached.
 */
public class SceneShape
    implements Boundable
{
    // Root node of the scene.
    public SceneNode root;
    
    // Bounds of the scene shape.
    private BoundingBox bounds;
    
    /** Creates an instance with the specified root scene node. */
    public SceneShape(SceneNode root)
    {
        this.root = root;
    }

    // Accumulate the bounds from each of the mesh objects. 
    @Override
    public BoundingBox getBounds()
    {
        // Computed once on first call. Later changes to the graph or mesh transforms are not
        // reflected.
        if (this.bounds == null)
        {
            this.bounds = new BoundingBox();
            root.transformBounds(bounds);
        }
        
        return bounds;
    }

    /** Creates a deep copy. */
    @Override
    public Boundable clone()
    {
        // The graph is deep-copied; the new shape recomputes its bounds on first request.
        SceneNode r = root.copy();
        return new SceneShape(r);
    }
}
