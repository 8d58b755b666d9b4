package com.belmeza.geometry.model.mesh;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.RotationMatrix;

/**
 * A simple mutable mesh of faces, with copy methods.
 */
public class Mesh
{
    /** An optional name. */
    public String name;

    /** Mesh points in body coordinates. */
    public Vertex[] points;

    /** Unit normal vectors, or null. */
    public Vertex[] normals;

    /** Tangent planes, one per face. */
    public Tangent[] tangents;

    /** Texture coordinates, or null. */
    public TexCoord[] texCoords;
    
    /** Faces, as arrays of indexes into the point, texture coordinate and normal arrays. */
    public FaceIndex[][] faces;

    /** Mesh properties. */
    public final Material2 material;
    
    // Base transform of the mesh.
    public Transform2 transform = new Transform2(); 
    
    // Orientation of the mesh.
    public RotationMatrix orientation = new RotationMatrix();
    
    // Bounds of the mesh.
    public BoundingBox bounds = new BoundingBox();
    
    /** Face iterator. */
    private FaceIterator faceIterator;

    /**
     * Creates a new instance of Mesh from the given arrays and material. 
     */
    public Mesh(Vertex[] pointArray, Vertex[] normalArray, TexCoord[] texCoordArray, 
            FaceIndex[][] faceArray, Material2 material)
    {
        this.points = pointArray;
        this.normals = normalArray;
        this.texCoords = texCoordArray;
        this.faces = faceArray;
        // The arrays are kept by reference. tangents stays null until assigned, and iterating
        // faces needs it.
        this.material = material;
    }

    /** Expands the bounding box to include the mesh in world space. */
    public void transformBounds(BoundingBox b)
    {
        // bounds is in body coordinates; transform maps it into world space before b is expanded.
        b.addTransformed(bounds, transform);
    }
    
    // Initializes and returns the shape's face iterator. This is cached.
    public FaceIterator iterateFaces()
    {
        // One iterator per mesh. Calling this again resets the same instance, so two iterations
        // over one mesh cannot run at once.
        if (faceIterator == null)
        {
            faceIterator = new FaceIterator(this);
        }
        
        faceIterator.reset();
        return faceIterator;
    }

    /** Returns a deep copy of the mesh. */
    public Mesh copy()
    {
        // Null point, normal, tangent and texture coordinate arrays
        // stay null in the copy.
        Vertex[] pointArray = copyVertices(this.points);
        Vertex[] normalArray = copyVertices(this.normals);
        // faces must be non-null; unlike the other arrays, it has no null check.
        FaceIndex[][] faceArray = copyFaces();
        TexCoord[] tc = copyTexCoords();
        // material must be non-null. The copy shares the material's texture transform.
        Mesh m = new Mesh(pointArray, normalArray, tc, faceArray, material.copy());
        m.name = name;
        
        // The cached face iterator is not carried over; the copy creates its own on first use.
        m.tangents = copyTangents(tangents);
        // Values are copied into the copy's own transform, orientation and bounds objects, so
        // later edits stay independent.
        m.transform.set(transform);
        m.orientation.set(orientation);
        m.bounds.set(bounds);
        
        return m;
    }

    // Copies the tangents.
    private Tangent[] copyTangents(Tangent[] t)
    {
        if (t == null)
        {
            return null;
        }
        
        final int n = t.length;
        final Tangent[] tangentArray = new Tangent[n];
        for (int i = 0; i < n; i++)
        {
            tangentArray[i] = new Tangent(t[i]);
        }
        return tangentArray;
    }

    // Allocates and copies the source vertex array.
    private Vertex[] copyVertices(Vertex[] vertices)
    {
        if (vertices == null)
        {
            return null;
        }
        
        final int n = vertices.length;
        final Vertex[] vertexArray = new Vertex[n];
        for (int i = 0; i < n; i++)
        {
            vertexArray[i] = new Vertex(vertices[i]);
        }
        return vertexArray;
    }
    
    // Allocates and copies the face array.
    private FaceIndex[][] copyFaces()
    {
        final int n = faces.length;
        final FaceIndex[][] faceArray = new FaceIndex[n][];
        for (int i = 0; i < n; i++)
        {
            final FaceIndex[] f = faces[i];
            faceArray[i] = new FaceIndex[f.length];
            final FaceIndex[] fa = faceArray[i];
            for (int j = 0, m = f.length; j < m; j++)
            {
                fa[j] = f[j].copy();
            }
        }
        return faceArray;
    }

    // Allocates and copies the texture coordinates.
    private TexCoord[] copyTexCoords()
    {
        if (texCoords == null)
        {
            return null;
        }
        
        final int n = texCoords.length;
        final TexCoord[] tc = new TexCoord[n];
        for (int i = 0; i < n; i++)
        {
            tc[i] = texCoords[i].copy();
        }
        return tc;
    }
    
    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder();
        b.append(name).append('\n');
        b.append("Points").append('\n');
        // points and faces must be non-null. A null name prints as "null".
        for (int i = 0, n = points.length; i < n; i++)
        {
            b.append(points[i]).append('\n');
        }
        
        if (normals != null)
        {
            b.append("Normals").append('\n');
            for (int i = 0, n = normals.length; i < n; i++)
            {
                b.append(normals[i]).append('\n');
            }
        }
        
        if (texCoords != null)
        {
            b.append("TexCoords").append('\n');
            for (int i = 0, n = texCoords.length; i < n; i++)
            {
                b.append(texCoords[i]).append('\n');
            }
        }
        
        b.append("Faces").append('\n');
        for (int i = 0, n = faces.length; i < n; i++)
        {
            FaceIndex[] indexes = faces[i];
            for (FaceIndex index : indexes)
            {
                b.append(index).append('\n');
            }
            
            b.append('\n');
        }
        
        return b.toString();
    }
    
    /** Returns a deep copy. */
    @Override
    public Object clone()
    {
        return copy();
    }

}
