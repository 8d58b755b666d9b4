package com.belmeza.geometry.model.mesh;

/** 
 * A face's tangent plane, given by its x, y, z and w components.
 */
public class Tangent
    extends Vertex
{
    /** W component of the tangent plane. */
    public float w;
    
    /** Creates an empty instance. */
    public Tangent()
    {
    }

    /** Copy constructor. */
    public Tangent(Tangent t)
    {
        // The implicit super() leaves x, y and z at zero, so all four components are set here.
        x = t.x;
        y = t.y;
        z = t.z;
        w = t.w;
    }

    @Override
    public String toString()
    {
        return String.format("[%f %f %f %f]", x, y, z, w);
    }
}
