package com.belmeza.geometry.model.mesh;

import com.belmeza.geometry2.Matrix4;
import com.belmeza.geometry2.RotationMatrix;

/**
 * Data structure for holding points and normal vectors.
 */
public class Vertex
{
    /** x component. */
    public float x;
    
    /** y component. */
    public float y;
    
    /** z component. */
    public float z;

    /** Creates an empty vertex. */
    public Vertex()
    {
    }

    /**
     * Copy constructor, for use by {@link Mesh#copy() Mesh.copy}.
     */
    public Vertex(Vertex p)
    {
        x = p.x;
        y = p.y;
        z = p.z;
    }

    /** Sets the value of the vertex from a source transformed by the rotation matrix. */
    public void setFromRotation(RotationMatrix rot, Vertex src)
    {
        // src must not be this, since x is overwritten before the y and z rows read src.x.
        x = (float) (rot.m00 * src.x + rot.m01 * src.y + rot.m02 * src.z);
        y = (float) (rot.m10 * src.x + rot.m11 * src.y + rot.m12 * src.z);
        z = (float) (rot.m20 * src.x + rot.m21 * src.y + rot.m22 * src.z);
    }

    /** Multiplies all of the coordinates by a scale factor. */
    public void scale(float s)
    {
        x *= s;
        y *= s;
        z *= s;        
    }

    /** Transforms this vertex in place. */
    public void transformInPlace(Matrix4 rts)
    {
        // The old values are saved because x and y are overwritten before the later rows are
        // computed.
        float temp_x = x;
        float temp_y = y;
        float temp_z = z;
        
        // Only the top three rows are used: a 3x3 part plus the translation m03, m13 and m23. The
        // bottom row is ignored, so there is no divide by w.
        x = (float) (rts.m00 * temp_x + rts.m01 * temp_y + rts.m02 * temp_z + rts.m03);
        y = (float) (rts.m10 * temp_x + rts.m11 * temp_y + rts.m12 * temp_z + rts.m13);
        z = (float) (rts.m20 * temp_x + rts.m21 * temp_y + rts.m22 * temp_z + rts.m23);
    }
    
    /** Sets this vertex from a template multiplied by a transform. */
    public void setFromTransform(Matrix4 rts, Vertex src)
    {
        // As in setFromRotation, src must be a different object than this.
        x = (float) (rts.m00 * src.x + rts.m01 * src.y + rts.m02 * src.z + rts.m03);
        y = (float) (rts.m10 * src.x + rts.m11 * src.y + rts.m12 * src.z + rts.m13);
        z = (float) (rts.m20 * src.x + rts.m21 * src.y + rts.m22 * src.z + rts.m23);
    }
    
    @Override
    public String toString()
    {
        // %n ends each vertex with a line separator.
        return String.format("(%f %f %f)%n", x, y, z);
    }

}
