package com.belmeza.geometry.model.mesh;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry2.Vector3;

/**
 * Calculates u, v texture coords for the specified mesh, based on planar projection.
 */
public class PlanarProjector
{
    // Origin of u, v space
    private final Vector3 origin = new Vector3();
    
    // U axis.
    private final Vector3 uAxis = new Vector3();
    
    // V axis.
    private final Vector3 vAxis = new Vector3();
    
    /** Creates an instance. */
    public PlanarProjector()
    {
    }
    
    /**
     * Updates the mesh with texture coords calculated by projecting the
     * mesh's points onto the axis of the mesh's longest side. Also 
     * sets each face's texture coordinate index to its vertex index.
     */
    public TexCoord[] project(Mesh mesh)
    {
        final BoundingBox bounds = mesh.bounds;
        origin.set(bounds.minX, bounds.minY, bounds.minZ);
        
        final double dx = bounds.maxX - bounds.minX;
        final double dy = bounds.maxY - bounds.minY;
        final double dz = bounds.maxZ - bounds.minZ;
        
        final double du;
        
        // Comparisons are strict, so on equal extents x wins. For a cube, u runs along x and v
        // along z.
        if (dy > dz)
        {
            if (dy > dx)
            {
                // y is the longest side.
                uAxis.set(0, 1, 0);
                // u and v are both scaled by 1 / longest extent, which keeps the aspect ratio.
                // With dx = 4 and dy = 2, u spans 0..1 and v spans 0..0.5.
                du = 1 / dy;
                
                if (dz > dx)
                {
                    vAxis.set(0, 0, 1);
                }
                else
                {
                    vAxis.set(1, 0, 0);
                }
            }
            else
            {
                // x is the longest side.
                uAxis.set(1, 0, 0);
                // Reached when dx >= dy > dz.
                du = 1 / dx;
                
                vAxis.set(0, 1, 0);
            }
        }
        else
        {
            if (dz > dx)
            {
                // z is the longest side.
                uAxis.set(0, 0, 1);
                du = 1 / dz;
                
                if (dy > dx)
                {
                    vAxis.set(0, 1, 0);
                }
                else
                {
                    vAxis.set(1, 0, 0);
                }
            }
            else
            {
                // x is the longest side.
                uAxis.set(1, 0, 0);
                // When every extent is zero, du is infinite and the coordinates become NaN or
                // infinite.
                du = 1 / dx;
                
                vAxis.set(0, 0, 1);
            }
        }
        
        // Initialize the texture coords.
        final Vertex[] points = mesh.points;
        // One coordinate per point, at the same index, which the index rewrite below relies on.
        final int count = points.length;
        
        final TexCoord[] texCoords = new TexCoord[count];
        
        final Vector3 v = new Vector3();
        for (int i = 0; i < count; i++)
        {
            // Points are in body coordinates and are measured against mesh.bounds, so bounds must
            // cover the points.
            v.x = points[i].x - origin.x;
            v.y = points[i].y - origin.y;
            v.z = points[i].z - origin.z;

            final float u = (float) (v.dot(uAxis) * du);
            final float tv = (float) (v.dot(vAxis) * du);

            texCoords[i] = new TexCoord(u, tv);
        }
        
        // Assign them to the mesh.
        mesh.texCoords = texCoords;
        
        // Force the texture coordinate indexes to match the vertex indexes.
        for (int i = 0, n = mesh.faces.length; i < n; i++)
        {
            FaceIndex[] faceIndexes = mesh.faces[i];
            
            for (int j = 0, m = faceIndexes.length; j < m; j++)
            {
                // Overwrites any existing texture coordinate indexes.
                faceIndexes[j].texCoord = faceIndexes[j].vertex;
            }
        }
        
        return texCoords;
    }
}
