/*
 * Builds a triangle mesh from two text attributes. The first holds comma-separated points, each "x
 * y z", which become vertices numbered by their position. The second holds comma-separated faces
 * of three point indices. Each face yields a Triangle and a Triangle2 over the same three
 * vertices, and the Triangle2 also holds that Triangle. Malformed input throws an Exception that
 * names the point or face number.
 */
package com.belmeza.collision.loader.shape;

import com.belmeza.collision.loader.GeometryBuilder;
import com.belmeza.collision2.Geometry;
import com.belmeza.collision2.Triangle;
import com.belmeza.collision2.Triangle2;
import com.belmeza.collision2.TriMesh;
import com.belmeza.collision2.Vertex;
import com.belmeza.binding.collision.XGeometryType;
import com.belmeza.binding.collision.XTriMeshType;

import java.util.ArrayList;
import java.util.List;

public class TriMeshBuilder extends GeometryBuilder {

	@Override
	protected Geometry createShape(XGeometryType geomType) throws Exception {
		if (geomType instanceof XTriMeshType) {
			XTriMeshType triMesh = (XTriMeshType) geomType;
			List<Vertex> points = parsePoints(triMesh.getPoints());
			// parsePoints either throws or returns one vertex per comma-separated entry, so an
			// empty list means no mesh is built.
			if (points.size() > 0) {
				return buildMesh(points, triMesh.getVertices());
			}
		}
		return null;
	}

	private Geometry buildMesh(List<Vertex> points, String faces) throws Exception {
		List<Triangle> anchors = new ArrayList<Triangle>();
		List<Triangle2> triangles = new ArrayList<Triangle2>();
		int pointsSize = points.size();
		// Example: "0 1 2, 2 3 0" gives two faces; trim removes the space after each comma.
		String[] facesArray = faces.split(",");
		for (int i = 0, facesArrayLength = facesArray.length; i < facesArrayLength; i++) {
			String facePoints = facesArray[i].trim();
			String[] vertices = facePoints.split(" ");
			// Tokens are split on single spaces, so a doubled space inside a face adds an empty
			// token and fails this count check.
			if (vertices.length != 3) throw new Exception("Wrong points number (" + vertices.length + " on 3) for face " + i);
			int v1Num = Integer.parseInt(vertices[0].trim());
			int v2Num = Integer.parseInt(vertices[1].trim());
			int v3Num = Integer.parseInt(vertices[2].trim());
			// Indices are zero-based positions in points; with 4 points, only 0 to 3 pass.
			if (v1Num < 0 || v1Num >= pointsSize) throw new Exception("Wrong first point index for face " + i);
			if (v2Num < 0 || v2Num >= pointsSize) throw new Exception("Wrong second point index for face " + i);
			if (v3Num < 0 || v3Num >= pointsSize) throw new Exception("Wrong third point index for face " + i);
			Vertex v1 = points.get(v1Num);
			Vertex v2 = points.get(v2Num);
			Vertex v3 = points.get(v3Num);
			Triangle triangle = new Triangle(v1, v2, v3);
			anchors.add(triangle);
			// anchors and triangles grow together, so entry k of each list describes face k.
			triangles.add(new Triangle2(v1, v2, v3, triangle));
		}
		return new TriMesh(points, anchors, triangles);
	}

	private List<Vertex> parsePoints(String pointsStr) throws Exception {
		List<Vertex> points = new ArrayList<Vertex>();
		String[] pointsArray = pointsStr.split(",");
		for (int i = 0, pointsArrayLength = pointsArray.length; i < pointsArrayLength; i++) {
			String pointStr = pointsArray[i];
			pointStr = pointStr.trim();
			// After trimming, coordinates must be separated by exactly one space each.
			String[] coordinates = pointStr.split(" ");
			if (coordinates.length != 3) throw new Exception("Wrong coordinates number for point " + i);
			double x = Double.parseDouble(coordinates[0].trim());
			double y = Double.parseDouble(coordinates[1].trim());
			double z = Double.parseDouble(coordinates[2].trim());
			Vertex point = new Vertex(x, y, z);
			// The stored index equals the list position, which is the number that faces refer to.
			point.index = i;
			points.add(point);
		}
		return points;
	}

}
