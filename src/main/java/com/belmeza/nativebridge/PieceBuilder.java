/*
 * Builds a Piece from the shape held by a Body. A parametric shape is converted to a native solid
 * at the Body's relative size. Grouped and scene shapes are instead triangulated into a
 * TriangleShaper, with every coordinate multiplied by that size, then bounded, sorted and handed
 * to the Piece constructor. Any other shape, including null, yields null. Temporary native solids
 * and shapers are disposed once the piece exists.
 */
package com.belmeza.nativebridge;

import com.belmeza.body.Body;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.geometry.model.mesh.SceneNode;
import com.belmeza.geometry.model.mesh.Mesh;
import com.belmeza.geometry.model.mesh.SceneShape;
import com.belmeza.geometry.model.mesh.Vertex;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.geometry2.Vector3;
import com.belmeza.csg.ParametricHandle;
import com.belmeza.csg.TriangleShaper;

import java.util.List;

public class PieceBuilder
{
   /**
    * The tolerance is passed through to the Piece constructor as its native scale argument.
    */
   public static Piece createPiece(final Body data, final float tolerance)
   {
      final Boundable shape = data.getShape();
      
      if (shape instanceof WParametricData) {
         final WParametricData pdata = (WParametricData) shape;
         final ParametricHandle solid = ParametricConverter.convert(pdata.parametric, data.getRelativeSize());
         final Piece piece = new Piece(data, solid, tolerance, pdata.appearance);
         // The parametric solid is needed only to create the piece, so it is freed right after.
         solid.dispose();
         // The ambient color of the appearance becomes the piece's native color.
         piece.setColor(pdata.appearance.ambient);
         return piece;
      } else if (shape instanceof GroupedShape) {
         final TriangleShaper shaper = new TriangleShaper();
         final List<Group2> shapes = ((GroupedShape) shape).groups;
         final float scale = (float) data.getRelativeSize();
         final int endind = shapes.size();
         
         for (int k = 0; k < endind; k++) {
            final Group2 ashape = shapes.get(k);
            // vertices is a flat x, y, z array, so each group is scaled into a fresh array of the
            // same length before triangulation.
            final float[] points = new float[ashape.geometry.vertices.length];
            for (int i = 0; i < points.length; i++) {
               points[i] = ashape.geometry.vertices[i] * scale;
            }
            
            addPolygons(shaper, ashape.geometry.faceSizes, points);
            shaper.setMaterial(ashape.material);
         }
         
         return createPieceFromShaper(data, shaper, tolerance);
      } else if (shape instanceof SceneShape) {
         final TriangleShaper shaper = new TriangleShaper();
         final float scale = (float) data.getRelativeSize();
         final SceneShape cshape = (SceneShape) shape;
         addContour(shaper, cshape.root, scale);
         return createPieceFromShaper(data, shaper, tolerance);
         
      } else {
         return null;
      }
   }
   
   private static Piece createPieceFromShaper(final Body data, final TriangleShaper shaper, final float tolerance)
   {
      // The Body's bounding box becomes the shaper boundary before sorting and before the native
      // piece is built from the shaper.
      shaper.setBoundary(data.getBoundingBox());
      shaper.sort();
      final Piece piece = new Piece(data, shaper, tolerance, shaper.getMaterial());
      // A shaper with no material leaves the piece's color untouched.
      if (shaper.getMaterial() != null) {
         piece.setColor(shaper.getMaterial().ambient);
      }
      shaper.dispose();
      return piece;
   }
   
   // Each polygon (vertex count in polyCount) is split into a fan of triangles around its first vertex
   private static void addPolygons(final TriangleShaper shaper, final int[] polyCount, final float[] vertices)
   {
      // ind walks the flat array across all polygons, consuming three floats per vertex, so
      // faceSizes has to match the vertex data exactly.
      int ind = 0;
      int signcounter = 0;
      final int endind = polyCount.length;
      for (int k = 0; k < endind; k++) {
         final Vector3[] verticesplit = new Vector3[polyCount[k]];
         signcounter = polyCount[k];
         for (int i = 0; i < signcounter; i++) {
            final float varx = vertices[ind++];
            final float vary = vertices[ind++];
            final float varz = vertices[ind++];
            final Vector3 vect = new Vector3(varx, vary, varz);
            verticesplit[i] = vect;
         }
         // Polygons with fewer than three vertices still consume their floats but add no face; a
         // quad v0..v3 yields triangles (v0, v1, v2) and (v0, v2, v3).
         if (polyCount[k] > 2) {
            Vector3 vprec = verticesplit[0];
            Vector3 vpredprec = verticesplit[1];
            Vector3 vcurrent = verticesplit[2];
            shaper.addFace(vprec, vpredprec, vcurrent);
            vpredprec = vcurrent;
            if (polyCount[k] > 3) {
               for (int i = 3; i < polyCount[k]; i++) {
                  vcurrent = verticesplit[i];
                  shaper.addFace(vprec, vpredprec, vcurrent);
                  vpredprec = vcurrent;
               }
            }
         }
      }
   }
   
   /**
    * Walks the node tree depth-first, handling a node's meshes before its children; null mesh or
    * child lists are skipped.
    */
   private static void addContour(final TriangleShaper shaper, final SceneNode contour, final float scale)
   {
      if (contour.meshes != null) {
         final int ccount = contour.meshes.size();
         for (int c = 0; c < ccount; c++) {
            final Mesh co = contour.meshes.get(c);
            // Each mesh's material is set before its faces are added.
            shaper.setMaterial(co.material);
            final int fcount = co.faces.length;
            for (int f = 0; f < fcount; f++) {
               final int vcount = co.faces[f].length;
               final Vertex v0, v1, v2;
               
               if (vcount > 2) {
                  // Face entries index into the mesh's points. Each copied vertex is transformed
                  // by the mesh's own transform and then scaled; nodes add no transform of their
                  // own.
                  v0 = new Vertex(co.points[co.faces[f][0].vertex]);
                  v0.transformInPlace(co.transform);
                  v0.scale(scale);
                  v1 = new Vertex(co.points[co.faces[f][1].vertex]);
                  v1.transformInPlace(co.transform);
                  v1.scale(scale);
                  v2 = new Vertex(co.points[co.faces[f][2].vertex]);
                  v2.transformInPlace(co.transform);
                  v2.scale(scale);
                  shaper.addFace(v0, v1, v2);
                  // Later vertices fan around v0 as in addPolygons, so a pentagon adds three
                  // triangles, and faces with fewer than three vertices add none.
                  Vertex vprec = v2;
                  if (vcount > 3) {
                     for (int i = 3; i < vcount; i++) {
                        final Vertex vcurrent = new Vertex(co.points[co.faces[f][i].vertex]);
                        vcurrent.transformInPlace(co.transform);
                        vcurrent.scale(scale);
                        shaper.addFace(v0, vprec, vcurrent);
                        vprec = vcurrent;
                     }
                  }
               }
            }
         }
      }
      if (contour.children != null) {
         final int ccount = contour.children.size();
         for (int c = 0; c < ccount; c++) {
            addContour(shaper, contour.children.get(c), scale);
         }
      }
      
   }
}
