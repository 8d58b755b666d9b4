package com.belmeza.geometry.model.mesh;

/**
 * A set of vertex, texture coordinate and normal indexes for
 * one corner of a face.
 */
public class FaceIndex
{
    /** Index of the vertex. */
    public int vertex;
    
    /** Index of the texture coordinate. */
    public int texCoord;
    
    /** Index of the normal. */
    public int normal;

    /** Creates an empty instance. */
    public FaceIndex()
    {
    }

    /**
     * Creates an instance with the specified parameters.
     */
    public FaceIndex(int vertex, int texCoord, int normal)
    {
        this.vertex = vertex;
        this.texCoord = texCoord;
        this.normal = normal;
    }

    /** Returns a copy of the face index. */
    public FaceIndex copy()
    {
        // All fields are ints, so the new instance shares nothing with this one.
        return new FaceIndex(vertex, texCoord, normal);
    }
    
    @Override
    public String toString()
    {
        // Produces text such as "(1 0 2)", in vertex, texCoord, normal order.
        return String.format("(%d %d %d)", vertex, texCoord, normal);
    }

    /** Returns a deep copy. */
    @Override
    public Object clone()
    {
        // Delegates to copy rather than super.clone, so the class need not implement Cloneable.
        return copy();
    }
}
