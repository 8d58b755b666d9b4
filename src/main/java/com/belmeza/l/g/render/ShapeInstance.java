/*
 * Ties a shape node's geometry set to the material it is drawn with, and supplies per-face centres
 * and depths for depth sorting. Face entries are built lazily on the first getFaces call and
 * cached on the geometry set, so later calls and updateDepths reuse them. Sets other than EdgeSet
 * and ParametricSet get a shared empty list.
 */
package com.belmeza.l.g.render;

import com.belmeza.geometry.model.mesh.FaceIndex;
import com.belmeza.geometry.model.mesh.Vertex;
import com.belmeza.geometry2.Matrix4;
import com.belmeza.matrix.Point3;
import com.belmeza.scene.material.Material2;

import java.util.ArrayList;
import java.util.List;

/**
 * A geometry set of a shape node drawn with its material.
 */
public class ShapeInstance {
    public final ShapeNode owner;

    public final GeometrySet batch;

    public final Material2 material;

    /**
     * The renderer the instance is in, or null.
     */
    RenderBatch renderer;

    /**
     * One empty list shared by every instance whose set has no faces.
     */
    private static final List<DepthEntry> NO_FACES = new ArrayList<DepthEntry>();

    ShapeInstance(ShapeNode owner, GeometrySet batch, Material2 material) {
        this.owner = owner;
        this.batch = batch;
        this.material = material;
    }

    /**
     * The faces for depth sorting; only face lists have them.
     */
    public List<DepthEntry> getFaces() {
        if (batch instanceof EdgeSet) {
            EdgeSet set = (EdgeSet) batch;
            if (set.faces == null) {
                set.faces = buildEntries(set);
            }
            return set.faces;
        }
        if (!(batch instanceof ParametricSet)) {
            return NO_FACES;
        }
        ParametricSet set = (ParametricSet) batch;
        if (set.faces == null) {
            // set.faces is returned right after this call, so the call is relied on to fill it.
            new EntryBuilder().buildEntries(this, set);
        }
        return set.faces;
    }

    /**
     * The faces of indexed meshes, in the order MeshBufferBuilder writes them: the triangles, then the other polygons.
     */
    private ArrayList<DepthEntry> buildEntries(EdgeSet set) {
        // Sized from the set's face counts; vertex numbering starts at the set's baseVertex.
        ArrayList<DepthEntry> entries = new ArrayList<DepthEntry>(set.triangleFaceCount + set.polygonCount);
        int vertex = set.baseVertex;
        // Pass 0 takes the triangles and pass 1 the other faces, matching the buffer layout so
        // that each vertexStart lines up.
        for (int pass = 0; pass < 2; pass++) {
            for (com.belmeza.geometry.model.mesh.Mesh mesh : set.edges) {
                for (FaceIndex[] face : mesh.faces) {
                    // True for a triangle in pass 0 or a non-triangle in pass 1.
                    if ((face.length == 3) == (pass == 0)) {
                        Vertex sum = new Vertex();
                        Vertex position = new Vertex();
                        for (FaceIndex index : face) {
                            // Each corner is moved by its mesh's transform before it is summed.
                            position.setFromTransform(mesh.transform, mesh.points[index.vertex]);
                            sum.x += position.x;
                            sum.y += position.y;
                            sum.z += position.z;
                        }
                        DepthEntry entry = new DepthEntry();
                        // The centre is the mean of the transformed corners; corners (0,0,0),
                        // (3,0,0) and (0,3,0) give (1,1,0).
                        entry.center = new Point3(sum.x / face.length, sum.y / face.length, sum.z / face.length);
                        entry.vertexStart = vertex;
                        entry.vertexCount = face.length;
                        entry.item = this;
                        entries.add(entry);
                        // Each face occupies as many consecutive vertices as it has corners.
                        vertex += face.length;
                    }
                }
            }
        }
        return entries;
    }

    /**
     * Sets the depth of each face from its centre seen through the given model-view transform.
     */
    public void updateDepths(Matrix4 m) {
        List<DepthEntry> faces = getFaces();
        int size = faces.size();
        for (int i = 0; i < size; i++) {
            DepthEntry entry = faces.get(i);
            Point3 c = entry.center;
            // Only the matrix's third row is used, giving the eye-space z of the centre.
            entry.depth = (float) (m.m20 * c.x + m.m21 * c.y + m.m22 * c.z + m.m23);
        }
    }
}
