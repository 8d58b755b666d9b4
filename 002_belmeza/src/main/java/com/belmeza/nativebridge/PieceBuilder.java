package com.belmeza.nativebridge;

import com.belmeza.scene.data.ParametricBodyData;
import com.belmeza.geometry.model.Shape;
import com.belmeza.geometry.model.AppearedShape;
import com.belmeza.geometry.model.GeometryNode;
import com.belmeza.geometry.model.contour.ContourGroup;
import com.belmeza.geometry.model.contour.Contour;
import com.belmeza.geometry.model.contour.ContourShape;
import com.belmeza.geometry.model.contour.Vertex;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.linalg.Vector3;

import java.util.List;

public class PieceBuilder
{
   public static Piece createPiece(final ParametricBodyData data, final float tolerance)
   {
      final Shape shape = data.getShape();
      
      if (shape instanceof WParametricData) {
         final WParametricData pdata = (WParametricData) shape;
         final NativeSolid solid = ParametricConverter.convert(pdata.parametric, data.getScale());
         final Piece piece = new Piece(data, solid, tolerance, pdata.appearance);
         solid.release();
         piece.setColor(pdata.appearance.color);
         return piece;
      } else if (shape instanceof GeometryNode) {
         final TriangleShaper shaper = new TriangleShaper();
         final List<AppearedShape> shapes = ((GeometryNode) shape).shapes;
         final float scale = (float) data.getScale();
         final int endind = shapes.size();
         
         for (int k = 0; k < endind; k++) {
            final AppearedShape ashape = shapes.get(k);
            final float[] points = new float[ashape.shape.coords.length];
            for (int i = 0; i < points.length; i++) {
               points[i] = ashape.shape.coords[i] * scale;
            }
            
            addPolygons(shaper, ashape.shape.counts, points);
            shaper.setAppearance(ashape.appearance);
         }
         
         return createPieceFromShaper(data, shaper, tolerance);
      } else if (shape instanceof ContourShape) {
         final TriangleShaper shaper = new TriangleShaper();
         final float scale = (float) data.getScale();
         final ContourShape cshape = (ContourShape) shape;
         addContour(shaper, cshape.contours, scale);
         return createPieceFromShaper(data, shaper, tolerance);
         
      } else {
         return null;
      }
   }
   
   private static Piece createPieceFromShaper(final ParametricBodyData data, final TriangleShaper shaper, final float tolerance)
   {
      shaper.setTransform(data.getTransform());
      shaper.sort();
      final Piece piece = new Piece(data, shaper, tolerance, shaper.getAppearance());
      if (shaper.getAppearance() != null) {
         piece.setColor(shaper.getAppearance().color);
      }
      shaper.release();
      return piece;
   }
   
   // Each polygon (vertex count in polyCount) is split into a fan of triangles around its first vertex
   private static void addPolygons(final TriangleShaper shaper, final int[] polyCount, final float[] vertices)
   {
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
   
   private static void addContour(final TriangleShaper shaper, final ContourGroup contour, final float scale)
   {
      if (contour.outlines != null) {
         final int ccount = contour.outlines.size();
         for (int c = 0; c < ccount; c++) {
            final Contour co = contour.outlines.get(c);
            shaper.setAppearance(co.appearance);
            final int fcount = co.faces.length;
            for (int f = 0; f < fcount; f++) {
               final int vcount = co.faces[f].length;
               final Vertex v0, v1, v2;
               
               if (vcount > 2) {
                  v0 = new Vertex(co.vertices[co.faces[f][0].index]);
                  v0.setTransform(co.transform);
                  v0.setScale(scale);
                  v1 = new Vertex(co.vertices[co.faces[f][1].index]);
                  v1.setTransform(co.transform);
                  v1.setScale(scale);
                  v2 = new Vertex(co.vertices[co.faces[f][2].index]);
                  v2.setTransform(co.transform);
                  v2.setScale(scale);
                  shaper.addFace(v0, v1, v2);
                  Vertex vprec = v2;
                  if (vcount > 3) {
                     for (int i = 3; i < vcount; i++) {
                        final Vertex vcurrent = new Vertex(co.vertices[co.faces[f][i].index]);
                        vcurrent.setTransform(co.transform);
                        vcurrent.setScale(scale);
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
