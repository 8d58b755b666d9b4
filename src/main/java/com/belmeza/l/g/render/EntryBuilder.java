/*
 * Builds one DepthEntry for each face of a parametric set's meshes and stores the entries in the
 * set's faces list, reusing that list when one already exists. Vertex starts begin at baseVertex
 * and are handed out to all triangles first, then to all other faces, each pass walking meshes and
 * faces in the same order. The ranges are therefore only correct for a buffer laid out in that
 * same triangles-then-polygons order.
 */
package com.belmeza.l.g.render;

import com.belmeza.geometry.Face;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry2.Vector3;
import com.belmeza.matrix.Point3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class EntryBuilder {
    private final Vector3 scratch = new Vector3();

    EntryBuilder() {
    }

    void buildEntries(ShapeInstance shapeInstance, ParametricSet parametricSet) {
        ArrayList<DepthEntry> arrayList;
        int capacity = parametricSet.triangleFaceCount + parametricSet.polygonCount;
        if (parametricSet.faces == null) {
            arrayList = new ArrayList<>(capacity);
            parametricSet.faces = arrayList;
        } else {
            arrayList = parametricSet.faces;
            // Clearing instead of replacing keeps the set's existing list object in use.
            arrayList.clear();
            arrayList.ensureCapacity(capacity);
        }
        int vertex = parametricSet.baseVertex;
        List<Mesh> list = parametricSet.points;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Iterator<Face> it = list.get(i).faces();
            while (it.hasNext()) {
                Face next = it.next();
                if (next.vertexCount() == 3) {
                    arrayList.add(createEntry(shapeInstance, next, vertex, 3));
                    vertex += 3;
                }
            }
        }
        // Second pass for non-triangles. For example, faces triangle, quad, triangle with
        // baseVertex 10 give starts 10 and 13 to the triangles and 16 to the quad.
        int size2 = list.size();
        for (int i = 0; i < size2; i++) {
            Iterator<Face> it = list.get(i).faces();
            while (it.hasNext()) {
                Face face = it.next();
                int vertexCount = face.vertexCount();
                if (vertexCount != 3) {
                    arrayList.add(createEntry(shapeInstance, face, vertex, vertexCount));
                    vertex += vertexCount;
                }
            }
        }
    }

    private DepthEntry createEntry(ShapeInstance shapeInstance, Face face, int start, int count) {
        DepthEntry depthEntry = new DepthEntry();
        // The centroid is computed into the shared scratch vector, and a new Point3 is built from
        // it for each entry. Depth is left unset here.
        face.computeCentroid(this.scratch);
        depthEntry.center = new Point3(this.scratch);
        depthEntry.vertexStart = start;
        depthEntry.vertexCount = count;
        depthEntry.item = shapeInstance;
        return depthEntry;
    }
}
