package com.belmeza.geometry.model;

import com.belmeza.geometry.BoundingBox;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape made of groups, each holding a geometry and its material.
 */
public class GroupedShape implements Boundable
{
    // Cached bounds of this shape.
    private BoundingBox bounds;
    
    /** List of groups */
    public List<Group2> groups;

    /** Creates an empty instance. */
    public GroupedShape()
    {
        this(new ArrayList<Group2>());
    }

    /** Creates an instance initialized with a list of groups. */
    public GroupedShape(List<Group2> groups)
    {
        // The list is stored as given, not copied, so later changes by the caller are seen here.
        this.groups = groups;
    }

    /** Creates an instance initialized with an initial group. */
    public GroupedShape(Group2 initialGroup)
    {
        this(new ArrayList<Group2>());
        groups.add(initialGroup);
    }

    // Accumulate the bounds from each of the geometry objects. 
    @Override
    public BoundingBox getBounds()
    {
        // Bounds are computed once on first call and cached; groups added or geometry changed
        // afterwards are not reflected.
        if (bounds == null)
        {
            // With no groups the result is a fresh BoundingBox with nothing unioned into it.
            bounds = new BoundingBox();
            for (int i = 0, n = groups.size(); i < n; i++)
            {
                final Group2 group = groups.get(i);
                bounds.union(group.geometry.boundingBox());
            }
        }
        
        return bounds;
    }

    /** Returns a deep copy. */
    @Override
    public Boundable clone()
    {
        List<Group2> g = new ArrayList<Group2>(groups.size());
        for (Group2 group : groups)
        {
            g.add(group.copy());
        }
        
        // The copy starts with no cached bounds and computes its own on first request.
        return new GroupedShape(g);
    }
}
