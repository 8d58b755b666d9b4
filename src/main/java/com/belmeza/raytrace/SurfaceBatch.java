/*
 * Builds the list of patches used for picking one body. rebuild, which the constructor runs, picks
 * a builder by the body's shape type. Each group, mesh or parametric surface becomes a patch whose
 * box bounds are scaled by the body's relative size. The union of those bounds becomes one
 * oriented box for the whole body. dirty is set on every rebuild, so the transform is applied
 * again before the next test.
 */
package com.belmeza.raytrace;

import com.belmeza.body.Body;
import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.bounds.OBB;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.geometry.model.mesh.Mesh;
import com.belmeza.geometry.model.mesh.SceneShape;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.geometry2.Transform2;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the renderable surface patches of a scene body. Each patch is
 * wrapped into a bounding volume, and the whole body into one more, to allow
 * efficient ray intersection culling.
 */
public class SurfaceBatch {

    public final Body source;
    /**
     * Left unassigned when the shape matches none of the three builders.
     */
    public OBB boundingBox;

    // Set when the patch transform has changed and has to be applied
    public boolean dirty = true;

    /**
     * Each patch here keeps this batch as its owner.
     */
    public ArrayList<SurfacePatch> faces = new ArrayList<SurfacePatch>();

    public SurfaceBatch(Body source) {
        this.source = source;
        rebuild();
    }

    /**
     * Each patch's resources are released before the list is emptied.
     */
    public void releaseFaces() {
        int count = faces.size();
        for (int i = 0; i < count; i++) {
            faces.get(i).release();
        }
        faces.clear();
    }

    public void rebuild() {
        dirty = true;
        faces.clear();

        double relativeSize = source.getRelativeSize();
        Boundable shape = source.getShape();
        if (shape instanceof GroupedShape) {
            buildFromPolygons((GroupedShape) shape, relativeSize);
        } else if (shape instanceof WParametricData) {
            buildFromParametric((WParametricData) shape, relativeSize);
        } else if (shape instanceof SceneShape) {
            buildFromTree((SceneShape) shape, relativeSize);
        }
    }

    /**
     * Fills the given transform from the body's link, replacing its contents.
     */
    public void transform(Transform2 xform) {
        this.source.getLink().readTransform(xform);
    }

    private void buildFromPolygons(GroupedShape shape, double relativeSize) {
        List groups = shape.groups;
        BoundingBox groupBounds, sceneBounds = new BoundingBox();
        Group2 group;
        int patchCount = groups.size();

        for (int i = 0; i < patchCount; i++) {
            group = (Group2) groups.get(i);
            groupBounds = group.geometry.boundingBox();
            // Scaling the bounds by the body's relative size keeps them in the same units as the
            // body's whole box.
            groupBounds.scale(relativeSize);
            faces.add(new PrimitivePatch(this, groupBounds, group));
            // The body box grows to enclose every patch box.
            sceneBounds.union(groupBounds);
        }

        boundingBox = OBB.fromBox(sceneBounds);
    }

    private void buildFromTree(SceneShape shape, double relativeSize) {
        List meshes = new ArrayList();
        shape.root.collectMeshes(meshes);

        BoundingBox meshBounds, sceneBounds = new BoundingBox();
        Mesh mesh;
        int patchCount = meshes.size();

        for (int i = 0; i < patchCount; i++) {
            mesh = (Mesh) meshes.get(i);
            meshBounds = new BoundingBox();
            // Maps the mesh's local bounds through the mesh transform before scaling, so the box
            // covers the mesh where it is placed in the tree.
            meshBounds.addTransformed(mesh.bounds, mesh.transform);
            meshBounds.scale(relativeSize);
            faces.add(new MeshPatch(this, meshBounds, mesh));
            sceneBounds.union(meshBounds);
        }

        boundingBox = OBB.fromBox(sceneBounds);
    }

    private void buildFromParametric(WParametricData shape, double relativeSize) {
        // Works on a new box built from the shape's bounds, so the scaling is applied to that box.
        BoundingBox bounds = new BoundingBox(shape.getBounds());
        bounds.scale(relativeSize);
        faces.add(new ParametricPatch(this, bounds, shape.parametric));
        boundingBox = OBB.fromBox(bounds);
    }
}
