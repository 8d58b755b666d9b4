package com.belmeza.geometry.model;

import com.belmeza.geometry.Mesh;

/** A geometry, its name, and its material. */
public class Group2
{
    /** An optional name. */
    public String name;

    /** Material of the group. */
    public Material2 material;

    /** Geometry that belongs to the group. */
    public Mesh geometry;

    /** Creates an initialized instance. */
    public Group2(Mesh mesh, Material2 material)
    {
        // Stores the given references as they are; nothing is copied here, so callers that keep
        // the mesh or material share it.
        this.geometry = mesh;
        this.material = material;
    }

    /** Copies the group. */
    public Group2 copy()
    {
        // Throws NullPointerException if geometry or material is null. The name string is shared,
        // which is harmless because strings are immutable.
        Group2 g = new Group2(geometry.copy(), material.copy());
        g.name = name;
        return g;
    }

    /** Creates a deep copy. */
    @Override
    public Object clone()
    {
        return copy();
    }
}
