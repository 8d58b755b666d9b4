package com.belmeza.geometry.model.mesh;

/**
 * A pair of texture coordinates.
 */
public class TexCoord
{
    /** u. */
    public float u;
    
    /** v. */
    public float v;

    /**
     * Constructor. 
     */
    public TexCoord(float u, float v)
    {
        this.u = u;
        this.v = v;
    }

    /** Returns a copy of the texture coordinate. */
    public TexCoord copy()
    {
        // Both fields are floats, so the copy is independent.
        return new TexCoord(u, v);
    }
    
    @Override
    public String toString()
    {
        return String.format("(%f %f)", u, v);
    }
    
    /** Returns a deep copy. */
    @Override
    public Object clone()
    {
        // Delegates to copy, so Cloneable is not needed and nothing is thrown.
        return copy();
    }
}
