/*
 * Builds a Piece from a Body's shape in one of three ways. A parametric shape goes through
 * ParametricConverter, while grouped meshes and scene graphs are cut into triangles fed to a
 * native TriangleShaper, which is then bounded, sorted and turned into a piece. All coordinates
 * are scaled by the body's relative size. Temporary native handles are disposed once the piece
 * exists, and any other shape type yields null.
 */
package com.belmeza.csg;

import com.belmeza.body.Body;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.geometry.model.mesh.Mesh;
import com.belmeza.geometry.model.mesh.SceneNode;
import com.belmeza.geometry.model.mesh.SceneShape;
import com.belmeza.geometry.model.mesh.Vertex;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.geometry2.Vector3;

import java.util.List;

public class PieceBuilder
{
    public static Piece buildPiece(Body body, float TESSELATION_MAX_LENGTH)
    {
        Piece piece;
        Boundable boundable = body.getShape();
        if (boundable instanceof WParametricData)
        {
            WParametricData data = (WParametricData)boundable;
            ParametricHandle handle = ParametricConverter.create(data.parametric, body.getRelativeSize());
            
            piece = new Piece(body, handle, TESSELATION_MAX_LENGTH);
            
            // The parametric handle is only needed to build the piece, so it is released right
            // after.
            handle.dispose();
            
            piece.setColor(data.appearance.ambient);
        }
        else if (boundable instanceof GroupedShape)
        {
            TriangleShaper shaper = new TriangleShaper();
            GroupedShape shape = (GroupedShape)boundable;

            List<Group2> groups = shape.groups;
            float relativeSize = (float)body.getRelativeSize();
            for (int i = 0, size = groups.size(); i < size; i++)
            {
                Group2 group = groups.get(i);

                // Vertices are copied into a new scaled array, leaving the group's own vertex
                // array untouched.
                float[] coords = new float[group.geometry.vertices.length];
                for (int j = 0; j < coords.length; j++)
                    coords[j] = group.geometry.vertices[j] * relativeSize;

                addConcaveFaces(shaper, group.geometry.faceSizes, coords);
                shaper.setMaterial(group.material);
            }
            
            piece = buildPieceFromShaper(body, shaper, TESSELATION_MAX_LENGTH);
        }
        else if (boundable instanceof SceneShape)
        {
            TriangleShaper shaper = new TriangleShaper();
            SceneShape shape = (SceneShape)boundable;
            float relativeSize = (float)body.getRelativeSize();
            addProfileFaces(shaper, shape.root, relativeSize);

            piece = buildPieceFromShaper(body, shaper, TESSELATION_MAX_LENGTH);

        }
        else
            piece = null;

        return piece;
    }
    
    private static Piece buildPieceFromShaper(Body body, TriangleShaper shaper, float TESSELATION_MAX_LENGTH)
    {
        // Bounds and sort are applied before the piece is built from the shaper, and the shaper is
        // disposed as soon as the piece exists.
        shaper.setBoundary(body.getBoundingBox());
        
        shaper.sort();

        Piece piece = new Piece(body, shaper, TESSELATION_MAX_LENGTH);
        // The piece colour comes from the ambient colour of the shaper's material and is left
        // unset when there is none.
        if (shaper.getMaterial() != null)
            piece.setColor(shaper.getMaterial().ambient);
        
        shaper.dispose();
        
        return piece;
    }
    
    // Splits each polygon into a fan of triangles around its first vertex
    private static void addConcaveFaces(TriangleShaper shaper, int[] faceSizes, float[] coords)
    {
        int faceSize;
        int coordStart = 0;
        for (int i = 0, size = faceSizes.length; i < size; i++)
        {
            faceSize = faceSizes[i];
            Vector3 faces[] = new Vector3[faceSize];
            // coords holds three floats per vertex, read in face order. For example, faceSizes {3,
            // 4} consumes 9 and then 12 floats. Faces with fewer than three vertices still consume
            // their coordinates but add no triangle.
            for (int j = 0; j < faceSize; j++)
                faces[j] = new Vector3(coords[coordStart++], coords[coordStart++], coords[coordStart++]);

            if (faceSize > 2)
            {
                Vector3 p0 = faces[0];
                Vector3 p1 = faces[1];
                Vector3 p2 = faces[2];

                shaper.addFace(p0, p1, p2);
                // Java evaluates arguments left to right, so the old p2 is passed second and then
                // replaced by faces[j]. A five-vertex face therefore yields (0,1,2), (0,2,3) and
                // (0,3,4).
                if (faceSize > 3)
                    for (int j = 3; j < faceSize; j++)
                        shaper.addFace(p0, p2, (p2 = faces[j]));
            }
        }
    }
    
    /**
     * Walks the scene tree depth-first, adding each node's meshes before recursing into its
     * children. Every face with three or more indexed vertices is fanned around its first vertex;
     * for example, four indices give (0,1,2) and (0,2,3).
     */
    private static void addProfileFaces(TriangleShaper shaper, SceneNode parent, float scale)
    {
        if (parent.meshes != null)
        {
            Mesh mesh;
            for (int i = 0, size = parent.meshes.size(); i < size; i++)
            {
                mesh = parent.meshes.get(i);
                shaper.setMaterial(mesh.material);
                int plen;
                
                for (int j = 0, len = mesh.faces.length; j < len; j++)
                {
                    plen = mesh.faces[j].length;
                    if (plen > 2)
                    {
                        // Each point is looked up in the mesh by index, put through the mesh
                        // transform and then scaled by the body's relative size, in that order.
                        Vertex p0 = new Vertex(mesh.points[mesh.faces[j][0].vertex]);
                        p0.transformInPlace(mesh.transform);
                        p0.scale(scale);

                        Vertex p1 = new Vertex(mesh.points[mesh.faces[j][1].vertex]);
                        p1.transformInPlace(mesh.transform);
                        p1.scale(scale);

                        Vertex p2 = new Vertex(mesh.points[mesh.faces[j][2].vertex]);
                        p2.transformInPlace(mesh.transform);
                        p2.scale(scale);

                        shaper.addFace(p0, p1, p2);
                        if (plen > 3)
                            for (int k = 3; k < plen; k++)
                            {
                                p1 = p2;
                                p2 = new Vertex(mesh.points[mesh.faces[j][k].vertex]);
                                p2.transformInPlace(mesh.transform);
                                p2.scale(scale);

                                shaper.addFace(p0, p1, p2);
                            }
                    }
                }
            }
        }

        if (parent.children != null)
        {
            for (int i = 0, size = parent.children.size(); i < size; i++)
                addProfileFaces(shaper, parent.children.get(i), scale);
        }
    }
}
