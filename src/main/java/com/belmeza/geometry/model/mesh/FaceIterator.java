package com.belmeza.geometry.model.mesh;

import com.belmeza.geometry.Face;
import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;

import java.util.Iterator;

/**
 * Implements a face view on a mesh. Each face's vertexes are
 * transformed by the mesh transform. The iterator is reused by its
 * mesh, and its vertex buffer is cached between faces.
 */
public class FaceIterator implements Face, Iterator
{
    // Parent mesh.
    private Mesh mesh;
    
    // Current face index.
    private int faceIndex;
    
    // Map of transformed vertices. This is cached.
    private Vector3[] points;
    
    // Number of vertexes of the current face.
    private int vertexCount;
    
    // Tangent plane to the face.
    private Tangent tangent;
    
    // Face count.
    private int faceCount;
    
    /**
     * Constructs a face iterator onto the faces of an existing mesh. 
     * Note: this class does not perform a deep copy of the mesh it adapts.
     */
    public FaceIterator(Mesh mesh)
    {
        this.mesh = mesh;
    }

    /** Returns whether another face is present. */
    @Override
    public boolean hasNext()
    {
        return faceIndex < faceCount;
    }

    /** Advances to the next face and returns a non-null Face instance. */
    public Face advance()
    {
        // advance does not check hasNext; calling it after the last face throws
        // ArrayIndexOutOfBoundsException.
        final FaceIndex[] fi = mesh.faces[faceIndex];
        vertexCount = fi.length;
        
        // Allocate enough points to hold all of the face's vertexes.
        if (points == null || points.length < vertexCount)
        {
            // The buffer only grows. Entries past vertexCount keep points from earlier, larger
            // faces and must not be read.
            points = new Vector3[vertexCount];
        }
        
        // Assign transformed vertexes to the output buffer.
        for (int i = 0; i < vertexCount; i++)
        {
            // This local shadows the faceIndex field inside the loop; the tangent lookup below
            // reads the field.
            final FaceIndex faceIndex = fi[i];
            final Vertex v = mesh.points[faceIndex.vertex];
            // Point instances are reused, so values read from a previous face are overwritten
            // here. Use copyVertices to keep them.
            Vector3 p = points[i];
            if (p == null)
            {
                p = new Vector3(v.x, v.y, v.z);
                points[i] = p;
            }
            else
            {
                p.set(v.x, v.y, v.z);
            }
            
            // The transform is applied to the buffered copy; mesh.points stay in body coordinates.
            p.transformPoint(mesh.transform);
        }

        // Reads the field before the increment, so the tangent matches the face just filled.
        // mesh.tangents must be set before iterating.
        tangent = mesh.tangents[faceIndex];
        faceIndex++;
        
        return this;
    }

    /** Returns the number of vertexes of the current face. */
    @Override
    public int vertexCount()
    {
        return vertexCount;
    }

    /**
     * Returns a potentially reallocated buffer containing
     * the face's vertexes.
     */
    @Override
    public Vector3[] copyVertices(Vector3[] vertexCache)
    {
        final int numVertices = vertexCount;
        
        if (vertexCache == null || vertexCache.length < numVertices)
        {
            vertexCache = new Vector3[numVertices];
        }
        
        for (int i = 0; i < numVertices; i++)
        {
            if (vertexCache[i] == null)
            {
                vertexCache[i] = new Vector3(points[i]);
            }
            else
            {
                vertexCache[i].set(points[i]);
            }
        }
        
        return vertexCache;        
    }

    /** Assigns the mesh's precomputed tangent plane to Plane. */
    @Override
    public void fillPlane(Plane p)
    {
        // The tangent is used as stored, without mesh.transform, unlike the vertices.
        p.set(tangent.x, tangent.y, tangent.z, tangent.w);
    }

    /** Computes the centroid of the currently active face. */
    @Override
    public void computeCentroid(Vector3 centroid)
    {
        float sumX = 0;
        float sumY = 0;
        float sumZ = 0;
        
        for (int i = 0, n = vertexCount; i < n; i++)
        {
            final Vector3 v = points[i];
            sumX += (float) v.x;
            sumY += (float) v.y;
            sumZ += (float) v.z;
        }
        
        // A face with zero vertexes gives 0/0, so every centroid component is NaN.
        centroid.x = sumX / vertexCount;
        centroid.y = sumY / vertexCount;
        centroid.z = sumZ / vertexCount;
    }

    /** Copying is not supported. */
    public Face copy()
    {
        throw new UnsupportedOperationException();
    }

    /** Does nothing. */
    @Override
    public void remove()
    {
    }

    /** Resets the iterator to the first face in the current mesh. */
    void reset()
    {
        // The face count is captured here. Faces replaced after reset are not seen until the next
        // reset.
        faceCount = mesh.faces.length;
        this.faceIndex = 0;
        this.tangent = null;
        // Dropping the buffer means points cached from another mesh state are never reused across
        // resets.
        this.points = null;
    }
    
    /** Not supported. */
    @Override
    public Object clone()
    {
        return copy();
    }
    
    // Iterator implementation:
    
    /** Advances to the next face and returns a non-null Face instance. */
    @Override
    public Object next()
    {
        return advance();
    }
}
