/*
 * Models a capsule as a segment along the local z axis, from -halfLength to +halfLength, swept by
 * radius, and tests it against other shapes. collidesWith uses an exact segment test for capsule
 * pairs and the box and sphere routines for those shapes. For cylinders and meshes it runs a
 * triangle-by-triangle test on a lazily built, cached TriMesh. The axis endpoints are written into
 * two reused vectors, one shared by getTop and offsetAlong and the other by getBottom and
 * offsetOpposite, so a returned point changes on the next call to either member of its pair. scale
 * and clearUserData drop the cached mesh so the next getMesh rebuilds it.
 */
package com.belmeza.collision2;

import com.belmeza.geometry.Mesh;
import com.belmeza.geometry2.RotationMatrix;
import com.belmeza.geometry2.Vector3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Capsule extends Geometry {
    public double radius;
    public double halfLength;
    /**
     * Built on the first getMesh call and discarded by scale and clearUserData;
     * toCollisionGeometry builds its own mesh instead of using this one.
     */
    private TriMesh cachedMesh;
    /**
     * Scratch vectors handed back by reference, so a caller that keeps a returned point sees it
     * overwritten by the next endpoint call.
     */
    private Vector3 topPoint;
    private Vector3 bottomPoint;

    public Capsule(double radius, double halfLength) {
        this.radius = radius;
        this.halfLength = halfLength;
    }

    @Override
    public boolean collidesWith(Geometry shape2) {
        // A result of 1 from the box and sphere routines counts as no contact, and any shape type
        // not listed here never collides.
        switch (shape2.getType()) {
            case BOX:
                return BoxCollision.boxCapsule((Box2) shape2, this) != 1;
            case CYLINDER:
                return MeshCollision.meshesIntersect(this.getMesh(), ((Cylinder2) shape2).getMesh());
            case SPHERE:
                return CollisionTests.sphereCapsule((Sphere2) shape2, this) != 1;
            case TRIMESH:
                return MeshCollision.meshesIntersect(this.getMesh(), (TriMesh) shape2);
            case CAPSULE:
                return CapsuleCollision.capsulesIntersect(this, (Capsule) shape2);
        }
        return false;
    }

    @Override
    public void scale(double scale) {
        // Only the translation column is scaled, so the rotation part stays as it was; for example
        // a capsule at x = 4 scaled by 0.5 ends up at x = 2 with half the radius and half the
        // half-length.
        worldTransform.m03 *= scale;
        worldTransform.m13 *= scale;
        worldTransform.m23 *= scale;
        radius *= scale;
        halfLength *= scale;
        // The cached vertices were built from the old sizes, so the mesh must be rebuilt.
        cachedMesh = null;
    }

    public TriMesh getMesh() {
        if (this.cachedMesh == null) {
            this.cachedMesh = buildMesh();
        }
        // The local transform is handed to the mesh on every call, not only when it is built, so
        // later changes to localTransform reach the mesh.
        this.cachedMesh.applyTransform(localTransform);
        return this.cachedMesh;
    }

    public Vector3 getTop() {
        if (topPoint == null) {
            topPoint = new Vector3();
        }
        // Endpoint is the translation column plus halfLength times the third rotation column (the
        // local z axis); with translation (1,2,3), identity rotation and halfLength 2 this gives
        // (1,2,5), and getBottom gives (1,2,1).
        topPoint.set(localTransform.m03 + halfLength * localTransform.m02,
                localTransform.m13 + halfLength * localTransform.m12,
                localTransform.m23 + halfLength * localTransform.m22);
        return topPoint;
    }

    public Vector3 getBottom() {
        if (bottomPoint == null) {
            bottomPoint = new Vector3();
        }
        bottomPoint.set(localTransform.m03 - halfLength * localTransform.m02, localTransform.m13 - halfLength * localTransform.m12, localTransform.m23 - halfLength * localTransform.m22);
        return bottomPoint;
    }

    /**
     * Same endpoint formula as getTop, but it uses a caller-given position and rotation instead of
     * localTransform; it writes into the topPoint vector, so it overwrites what getTop last
     * returned.
     */
    public Vector3 offsetAlong(Vector3 caPos, RotationMatrix caTf) {
        if (topPoint == null) {
            topPoint = new Vector3();
        }
        topPoint.set(caTf.m02 * halfLength + caPos.x, caTf.m12 * halfLength + caPos.y, caTf.m22 * halfLength + caPos.z);
        return topPoint;
    }

    /**
     * Mirror of offsetAlong for the opposite end; it shares the vector that getBottom returns.
     */
    public Vector3 offsetOpposite(Vector3 caPos, RotationMatrix caTf) {
        if (bottomPoint == null) {
            bottomPoint = new Vector3();
        }
        bottomPoint.set(-caTf.m02 * halfLength + caPos.x, -caTf.m12 * halfLength + caPos.y, -caTf.m22 * halfLength + caPos.z);
        return bottomPoint;
    }

    @Override
    public Mesh toCollisionGeometry() {
        // Builds a fresh mesh rather than using the cached one and gives it this shape's world
        // transform, so the cache's local transform plays no part here.
        TriMesh mesh = buildMesh();
        mesh.getWorldTransform().set(worldTransform);
        return mesh.toCollisionGeometry();
    }

    @Override
    public ShapeType getType() {
        return ShapeType.CAPSULE;
    }

    @Override
    public String toString() {
        return String.format("WCapsule[%n%s%n  <%f x %f>]",
                localTransform.toString(), radius, halfLength);
    }

    @Override
    public Geometry copy() {
        // Only radius and half-length go to the constructor; copyInto carries over the rest.
        return copyInto(new Capsule(radius, halfLength));
    }

    /**
     * Builds an open tube of 16 side faces between z = -halfLength and z = +halfLength, then adds
     * a hemispherical cap at each end.
     */
    private TriMesh buildMesh() {
        int faceCount = 16;
        int vertexCount = 2 * faceCount;
        List<Vertex> vertices = new ArrayList<Vertex>();
        List<Triangle> triangles = new ArrayList<Triangle>();
        List<Triangle2> triangle2s = new ArrayList<Triangle2>();

        double z0 = -halfLength;
        double z1 = halfLength;

        double angle = 0.0;
        double step = 2.0 * Math.PI / faceCount;
        // Vertices alternate between the bottom and top rings at 22.5 degree steps, so ring
        // position k sits at index 2k (bottom) and 2k+1 (top).
        for (int i = 0; i < vertexCount; i += 2) {
            double x,y;
            x = radius * Math.cos(angle);
            y = radius * Math.sin(angle);
            vertices.add(new Vertex(x, y, z0));
            vertices.add(new Vertex(x, y, z1));
            angle += step;
        }

        // Each side face gets one Triangle plane and two Triangle2 halves anchored to it; the
        // modulo wraps face 15 back to indices 0 and 1.
        for (int i = 0; i < faceCount; i++) {
            Vertex vf = vertices.get(2 * i);
            Vertex vfp1 = vertices.get(2 * i + 1);
            Vertex vfp2 = vertices.get(2 * (i+1) % vertexCount);
            Vertex vfp3 = vertices.get((2 * (i+1) + 1) % vertexCount);
            Triangle t = new Triangle(vf, vfp2, vfp1);
            triangles.add(t);
            triangle2s.add(new Triangle2(vf, vfp3, vfp1, t));
            triangle2s.add(new Triangle2(vf, vfp2, vfp3, t));
        }

        // The caps create their own rim vertices, so these are not shared with the side rings.
        buildTopCap(vertices, triangles, triangle2s);
        buildBottomCap(vertices, triangles, triangle2s);

        return new TriMesh(vertices, triangles, triangle2s);
    }

    // Splits each cap triangle into four, pushing the edge midpoints out onto the hemisphere around z0.
    private void subdivideCap(double z0, List<Vertex> vertices, List<Triangle> triangles, List<Triangle2> triangle2sIn, List<Triangle2> triangle2sOut) {
        // The count is read before the loop and new triangles go to a separate output list, so
        // nothing added in this pass is subdivided again in the same pass.
        int triangleCount = triangle2sIn.size();
        for (int i = 0; i < triangleCount; i++) {
            Triangle2 t2 = triangle2sIn.get(i);
            Vertex va = t2.first;
            Vertex vb = t2.second;
            Vertex vc = t2.third;

            // Midpoints are shifted relative to the cap centre (0, 0, z0), pushed out to length
            // radius and shifted back, which puts them on the cap's sphere; for example, with
            // radius 1 and z0 = 0, the midpoint (0.5, 0.5, 0) of the rim edge from (1,0,0) to
            // (0,1,0) becomes about (0.707, 0.707, 0).
            Vector3 cm = new Vector3((vc.x+va.x)/2, (vc.y+va.y)/2, (vc.z+va.z)/2 - z0);
            Vector3 am = new Vector3((va.x+vb.x)/2, (va.y+vb.y)/2, (va.z+vb.z)/2 - z0);
            Vector3 bm = new Vector3((vb.x+vc.x)/2, (vb.y+vc.y)/2, (vb.z+vc.z)/2 - z0);
            cm.normalize();
            cm.scale(radius);
            cm.z += z0;
            am.normalize();
            am.scale(radius);
            am.z += z0;
            bm.normalize();
            bm.scale(radius);
            bm.z += z0;

            // Each triangle makes its own midpoint vertices, so two triangles sharing an edge each
            // add a separate vertex at the same spot.
            Vertex cmv = new Vertex(cm);
            Vertex amv = new Vertex(am);
            Vertex bmv = new Vertex(bm);
            vertices.add(cmv);
            vertices.add(amv);
            vertices.add(bmv);

            // The parent's plane is taken out of the plane list before its four children add
            // theirs, so the list holds one plane per current triangle.
            triangles.remove(t2.anchor);

            Triangle t = new Triangle(amv, cmv, va);
            triangle2sOut.add(new Triangle2(amv, cmv, va, t));
            triangles.add(t);
            t = new Triangle(amv, vb, bmv);
            triangle2sOut.add(new Triangle2(amv, vb, bmv, t));
            triangles.add(t);
            t = new Triangle(cmv, bmv, vc);
            triangle2sOut.add(new Triangle2(cmv, bmv, vc, t));
            triangles.add(t);
            t = new Triangle(cmv, amv, bmv);
            triangle2sOut.add(new Triangle2(cmv, amv, bmv, t));
            triangles.add(t);
        }
    }

    /**
     * Top cap starts as a four-sided pyramid: rim points at distance radius along the x and y axes
     * at z = halfLength, plus an apex one radius above, all lying on the cap sphere.
     */
    public void buildTopCap(List<Vertex> vertices, List<Triangle> triangles, List<Triangle2> triangle2s) {
        int subdivisions = 2;
        List<Triangle2> tList = new ArrayList<Triangle2>();
        List<Triangle2> t2List = new ArrayList<Triangle2>();
        double radius = this.radius;
        double z0 = halfLength;
        Vertex vf = new Vertex(radius, 0.0, z0);
        Vertex vfp1 = new Vertex(0.0, radius, z0);
        Vertex vfp2 = new Vertex(-radius, 0.0, z0);
        Vertex vfp3 = new Vertex(0.0, -radius, z0);
        Vertex vfp4 = new Vertex(0.0, 0.0, z0 + radius);
        Collections.addAll(vertices, vf, vfp1, vfp2, vfp3, vfp4);

        Triangle t = new Triangle(vfp1, vfp4, vf);
        Triangle2 t2 = new Triangle2(vfp1, vfp4, vf, t);
        triangles.add(t);
        tList.add(t2);
        t = new Triangle(vfp2, vfp4, vfp1);
        t2 = new Triangle2(vfp2, vfp4, vfp1, t);
        triangles.add(t);
        tList.add(t2);
        t = new Triangle(vfp2, vfp3, vfp4);
        t2 = new Triangle2(vfp2, vfp3, vfp4, t);
        triangles.add(t);
        tList.add(t2);
        t = new Triangle(vfp3, vf, vfp4);
        t2 = new Triangle2(vfp3, vf, vfp4, t);
        triangles.add(t);
        tList.add(t2);

        // Each pass quadruples the triangles, from 4 to 16 to 64. The lists are then swapped so
        // tList holds the newest level, and the old input list is cleared for reuse as the next
        // output.
        for (int i = 0; i < subdivisions; i++) {
            subdivideCap(z0, vertices, triangles, tList, t2List);
            List<Triangle2> tmp = t2List;
            t2List = tList;
            tList = tmp;
            t2List.clear();
        }
        // Only the final level goes into the shared list; the planes of earlier levels were
        // removed during subdivision.
        triangle2s.addAll(tList);
    }

    public void buildBottomCap(List<Vertex> vertices, List<Triangle> triangles, List<Triangle2> triangle2s) {
        int subdivisions = 2;
        List<Triangle2> tList = new ArrayList<Triangle2>();
        List<Triangle2> t2List = new ArrayList<Triangle2>();
        double radius = this.radius;
        double z0 = -halfLength;
        Vertex vf = new Vertex(radius, 0.0, z0);
        Vertex vfp1 = new Vertex(0.0, radius, z0);
        Vertex vfp2 = new Vertex(-radius, 0.0, z0);
        Vertex vfp3 = new Vertex(0.0, -radius, z0);
        // Apex sits below the rim here, and the triangles below list their vertices in the
        // opposite order from the top cap's, matching this mirrored cap.
        Vertex vfp4 = new Vertex(0.0, 0.0, z0 - radius);
        Collections.addAll(vertices, vf, vfp1, vfp2, vfp3, vfp4);

        Triangle t = new Triangle(vfp1, vf, vfp4);
        Triangle2 t2 = new Triangle2(vfp1, vf, vfp4, t);
        triangles.add(t);
        tList.add(t2);
        t = new Triangle(vfp2, vfp1, vfp4);
        t2 = new Triangle2(vfp2, vfp1, vfp4, t);
        triangles.add(t);
        tList.add(t2);
        t = new Triangle(vfp2, vfp4, vfp3);
        t2 = new Triangle2(vfp2, vfp4, vfp3, t);
        triangles.add(t);
        tList.add(t2);
        t = new Triangle(vfp3, vfp4, vf);
        t2 = new Triangle2(vfp3, vfp4, vf, t);
        triangles.add(t);
        tList.add(t2);

        for (int i = 0; i < subdivisions; i++) {
            subdivideCap(z0, vertices, triangles, tList, t2List);
            List<Triangle2> tmp = t2List;
            t2List = tList;
            tList = tmp;
            t2List.clear();
        }
        triangle2s.addAll(tList);
    }

    @Override
    public void clearUserData() {
        super.clearUserData();
        // The cached mesh's user data is cleared as well, then the cache is dropped so the next
        // getMesh rebuilds it.
        if (cachedMesh != null) {
            cachedMesh.clearUserData();
            cachedMesh = null;
        }
    }

    @Override
    public Object clone() {
        // Delegates to copy, so the clone is a new Capsule built through copyInto.
        return copy();
    }
}
