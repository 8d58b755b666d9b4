/*
 * Converts a VRML IndexedFaceSet into a Mesh paired with its material, baking the given transform
 * into vertex positions, face planes and normals. All the work runs in the constructor.
 * createFaceSet sizes the mesh and scratch points from the -1-separated runs in coordIndex.
 * buildShape then walks the same runs, and addFace writes each polygon's vertices, plane, normals
 * and texture coordinates at advancing write cursors. Afterwards the texture projection is built
 * from the untransformed vertices, and texture coordinates are projected when the node supplied
 * none; getShape returns the finished group.
 */
package com.belmeza.f.a.c.vrml;

import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.texture.ProjectionBuilder;
import com.belmeza.geometry.texture.ProjectionFrame;
import com.belmeza.geometry.texture.TexCoordProjector;
import com.belmeza.geometry.texture.Texture2;
import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.RotationMatrix;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

import iicm.vrml.pw.Coordinate;
import iicm.vrml.pw.IndexedFaceSet;
import iicm.vrml.pw.Normal;
import iicm.vrml.pw.TextureCoordinate;

/**
 * A helper class that creates a mesh group from a VRML IndexedFaceSet.
 * 
 */
class FaceSetBuilder {
    private final Material2 material;
    private final Texture2 texture;
    /**
     * When set, the vertex order of each polygon is reversed and its normals are negated.
     */
    private final boolean reverse;
    
    private final float[] coords;
    private final int[] coordIndex;
    private final int coordCount;
    
    private final boolean hasNormals;
    private final boolean normalPerVertex;
    private final float[] normals;
    private final int[] normalIndex;
    private final int normalIndexCount;
    
    private final boolean hasTexCoords;
    private final float[] texCoords;
    private final int[] texCoordIndex;
    private final int texCoordCount;
    private final ProjectionBuilder texBuilder;
    
    private final Transform2 matrix;
    private final RotationMatrix normalCalc;
    
    private Group2 result = null;
    private Mesh faceSet;
    private Vector3[] tmpPoints; // The current polygon's vertices.
    private Plane faceNormal = new Plane(); // The current polygon's face plane.
    
    /**
     * faceIdx counts the faces written. The other cursors are write positions that advance by the
     * number of components written, over a single pass through coordIndex.
     */
    private int faceIdx = 0;
    private int coordPos = 0;
    private int normalPos = 0;
    private int texPos = 0;
    private int normalFacePos = 0;
    
    FaceSetBuilder(IndexedFaceSet faceSetNode, Material2 material, Transform2 matrix, boolean reverse) {
        this.material = material;
        this.reverse = reverse;
        
        // Check whether we have texture coordinates.
        texture = material.texture;

        TextureCoordinate vrmlTexCoords = null;
        // Texture coordinates and the projection builder are looked up only when the material has
        // a texture, so coordinates on an untextured node are ignored.
        if (texture != null) {
            texBuilder = new ProjectionBuilder();
            vrmlTexCoords = (TextureCoordinate) faceSetNode.texCoord.getNode();
        }
        else
            texBuilder = null;
        
        if (vrmlTexCoords != null) {
            this.texCoords = vrmlTexCoords.point.getValueData();
            this.texCoordIndex = faceSetNode.texCoordIndex.getValueData();
            this.texCoordCount = faceSetNode.texCoordIndex.getValueCount();
            hasTexCoords = true;
        }
        else {
            this.texCoords = null;
            this.texCoordIndex = null;
            this.texCoordCount = 0;
            hasTexCoords = false;
        }
        
        // Get the coordinates and coordinate indices.
        coords = ((Coordinate) faceSetNode.coord.getNode()).point.getValueData();
        coordIndex = faceSetNode.coordIndex.getValueData();
        coordCount = faceSetNode.coordIndex.getValueCount();
        
        // Check whether we have normal information.
        hasNormals = faceSetNode.normal.getNode() != null;
        if (hasNormals) {
            normals = ((Normal) faceSetNode.normal.getNode()).vector.getValueData();
        }
        else {
            normals = null;
        }
        
        normalPerVertex = faceSetNode.normalPerVertex.getValue();
        // With an empty normalIndex, addNormal falls back to indexing normals by coordinate index
        // or face number.
        if (normals != null && faceSetNode.normalIndex.getValueCount() != 0) {
            normalIndex = faceSetNode.normalIndex.getValueData();
            normalIndexCount = faceSetNode.normalIndex.getValueCount();
        }
        else {
            normalIndex = null;
            normalIndexCount = 0;
        }
        
        this.matrix = matrix;
        // normalCalc is the rotation part of matrix with each column divided by its scale factor.
        // It is applied to normals in addNormal.
        normalCalc = TransformUtil.normalizeMatrix(matrix, TransformUtil.scaleFactors(matrix));
        
        // createFaceSet must run first, because it allocates the mesh and the tmpPoints that
        // buildShape fills.
        faceSet = createFaceSet();
        result = buildShape();
        // The builder has collected the untransformed vertices. build(matrix) turns them into a
        // frame, which is then set as the texture's projection.
        if (result.material.texture != null && texBuilder != null) {
            // Set the texture projection.
            texBuilder.build(matrix);
            ProjectionFrame projection = texBuilder.getFrame();
            result.material.texture.setProjection(projection);
        }
        
        // If we have no texture coordinates, but a texture, project the texture coordinates 
        // onto the face set.
        if (texture != null && result.geometry.texCoords == null) {
            result.geometry.texCoords = TexCoordProjector.projectTexCoords(faceSet, 
                    result.material.texture.getProjection());
        }
    }
    
    /**
     * Counts the runs between -1 separators, plus a trailing run that has no separator. For
     * example, coordIndex {0,1,2,-1,2,3,0,1} gives runs of 3 and 4, so polySize is 4,
     * outIndexCount is 7 and polyCount is 2. Every run is counted, including runs that addFace
     * later skips as degenerate.
     */
    private Mesh createFaceSet() {
        // Compute the maximum polygon size.
        int polySize = 0;
        int outIndexCount = 0;
        int polyCount = 0;
        int start = 0;
        for (int idx = 0; idx < coordCount; idx++) {
            if (coordIndex[idx] == -1) {
                int size = idx - start;
                polySize = size > polySize? size : polySize;
                outIndexCount += size;
                polyCount++;
                start = idx + 1;
            }
        }
        if (start != coordCount) {
            int size = coordCount - start;
            polySize = size > polySize? size : polySize;
            outIndexCount += size;
            polyCount++;
        }
        
        // Create a temporary array used for holding the polygon vertices.
        this.tmpPoints = new Vector3[polySize];
        for (int idx = 0; idx < polySize; ++idx) {
            this.tmpPoints[idx] = new Vector3();
        }

        // Create the face set and transfer the data.
        return new Mesh(polyCount, outIndexCount, hasNormals, hasTexCoords);
    }
    
    /**
     * Splits coordIndex exactly as createFaceSet did, so the sizes allocated there line up with
     * the faces written here.
     */
    private Group2 buildShape() {
        int start = 0;
        
        for (int idx = 0; idx < coordCount; idx++) {
            if (coordIndex[idx] == -1) {
                addFace(start, idx);
                start = idx + 1;
            }
        }
        if (start != coordCount) {
            addFace(start, coordCount);
        }

        return new Group2(faceSet, material);
    }
    
    private void addFace(int start, int end) {
        int length = end - start;
        // Runs of two or fewer indices cannot define a plane. They are only counted and write
        // nothing.
        if (length <= 2) {
            ++degenerateCount;
            return;
        }

        int[] faceCoordIndex = new int[length];
        // Reversing flips the winding; for example, indices {4,5,6} are stored as {6,5,4}.
        if (reverse) {
            for (int idx = start, tmpIdx = length - 1; idx < end; ++idx, --tmpIdx) {
                faceCoordIndex[tmpIdx] = coordIndex[idx];
            }
        }
        else {
            for (int idx = start, tmpIdx = 0; idx < end; ++idx, ++tmpIdx) {
                faceCoordIndex[tmpIdx] = coordIndex[idx];
            }
        }
        
        faceSet.faceSizes[faceIdx++] = length;
        
        // Copy (possibly transformed) vertices to the list of vertices.
        for (int idx = 0; idx < length; ++idx) {
            int vertIdx = 3 * faceCoordIndex[idx];
            Vector3 pt = tmpPoints[idx];
            pt.x = coords[vertIdx];
            pt.y = coords[vertIdx+1];
            pt.z = coords[vertIdx+2];
            
            // The projection builder sees model-space points, before matrix moves them.
            if (texBuilder != null)
                texBuilder.include(pt);
            pt.transformPoint(matrix);
            
            faceSet.vertices[coordPos++] = (float) pt.x;
            faceSet.vertices[coordPos++] = (float) pt.y;
            faceSet.vertices[coordPos++] = (float) pt.z;
        }

        // The plane comes from the first three transformed vertices and is stored as four floats.
        // It must be computed before the normal loop below reuses tmpPoints as scratch.
        this.faceNormal.setFromPoints(tmpPoints[0], tmpPoints[1], tmpPoints[2]);
        faceSet.planes[normalFacePos++] = (float) faceNormal.x;
        faceSet.planes[normalFacePos++] = (float) faceNormal.y;
        faceSet.planes[normalFacePos++] = (float) faceNormal.z;
        faceSet.planes[normalFacePos++] = (float) faceNormal.w;

        if (hasNormals) {
            // Add the normals of this polygon's vertices.
            for (int idx = 0; idx < length; ++idx) {
                Vector3 normal = tmpPoints[idx];
                // The third argument is the vertex's position in coordIndex, mirrored when
                // reversed, so that it matches the entry faceCoordIndex[idx] was copied from.
                addNormal(normal, this.faceIdx - 1, reverse? end - 1 - idx : start + idx, faceCoordIndex[idx]);

                faceSet.normals[normalPos++] = (float) normal.x;
                faceSet.normals[normalPos++] = (float) normal.y;
                faceSet.normals[normalPos++] = (float) normal.z;
            }
        }
        
        if (this.hasTexCoords)
            addTexCoords(start, end, faceCoordIndex);
    }
    
    /**
     * With normalPerVertex, a normal is chosen by the vertex's coordinate index, otherwise by face
     * number. When a normalIndex exists, it maps the vertex's coordIndex position, or the face
     * number, to a normal instead. The normal is negated for reversed faces and then rotated by
     * normalCalc.
     */
    private void addNormal(Vector3 normal, int faceIdx, int vertIdx, int coordIdx) {
        // If a normalIndex exists, it is used instead of the coordinate or face index.
        int idx = normalPerVertex? coordIdx : faceIdx;
        idx = 3 * (normalIndex != null? normalIndex[normalPerVertex? vertIdx : faceIdx] : idx);

        normal.x = normals[idx];
        normal.y = normals[idx+1];
        normal.z = normals[idx+2];
        if (reverse) {
            normal.x = -normal.x;
            normal.y = -normal.y;
            normal.z = -normal.z;
        }
        normalCalc.transformPoint(normal);
    }
    
    /**
     * An explicit texCoordIndex is read at the same positions as coordIndex, mirrored when
     * reversed: with start 4 and end 7, idx 4 reads entry 6. Without one, the coordinate indices
     * select the texture coordinates directly.
     */
    private void addTexCoords(int start, int end, int[] faceCoordIndex) {
        
        if (texCoordCount != 0) {
            for (int idx = start; idx < end; ++idx) {
                int currentVertex = 2 * texCoordIndex[reverse? start + end - 1 - idx : idx];
                float texU = texCoords[currentVertex];
                float texV = texCoords[currentVertex+1];
                faceSet.texCoords[texPos++] = texU;
                faceSet.texCoords[texPos++] = texV;
            }
        }
        else {
            // Use the indices for coordinates when reading texture coordinates.
            for (int vert : faceCoordIndex) {
                int currentVertex = 2 * vert;
                float texU = texCoords[currentVertex];
                float texV = texCoords[currentVertex+1];
                faceSet.texCoords[texPos++] = texU;
                faceSet.texCoords[texPos++] = texV;
            }
        }
    }
    
    /**
     * Returns the group that the constructor built.
     */
    Group2 getShape() {
        return result;
    }
    
    /** The number of degenerate polygons encountered during the conversion. */
    public int degenerateCount = 0;

}
