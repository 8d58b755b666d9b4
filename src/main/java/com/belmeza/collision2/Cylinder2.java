/*
 * Models a cylinder centred on its local origin with its axis along z, and tests it against other
 * shapes by converting itself to a cached triangle mesh. Every collision case goes through that
 * mesh, either to the box and sphere mesh routines or to the general mesh-mesh test. scale and
 * clearUserData drop the cache, and getMesh rebuilds it on demand and pushes the current local
 * transform into it.
 */
package com.belmeza.collision2;

import com.belmeza.geometry.Mesh;
import com.belmeza.geometry2.Vector3;

public class Cylinder2 extends Geometry {
    public double radius;
    public double halfHeight;
    private TriMesh cachedMesh;

    /**
     * The value passed as height becomes halfHeight, and buildMesh places the end rings at plus
     * and minus that value.
     */
    public Cylinder2(double radius, double height) {
        this.radius = radius;
        this.halfHeight = height;
    }

    /**
     * Places the cylinder by setting only the translation of its world transform.
     */
    public Cylinder2(Vector3 pos, double radius, double height) {
        this.worldTransform.setTranslation(pos);
        this.radius = radius;
        this.halfHeight = height;
    }

    @Override
    public boolean collidesWith(Geometry shape2) {
        // The mesh is fetched before the switch, so it is built even when the other shape's type
        // is not handled.
        TriMesh mesh = this.getMesh();
        switch (shape2.getType()) {
            case BOX:
                return BoxCollision.boxMesh((Box2) shape2, mesh) != 1;
            case CYLINDER:
                return MeshCollision.meshesIntersect(mesh, ((Cylinder2) shape2).getMesh());
            case SPHERE:
                return CollisionTests.sphereMesh((Sphere2) shape2, mesh) != 1;
            case CAPSULE:
                return MeshCollision.meshesIntersect(this.getMesh(), ((Capsule) shape2).getMesh());
            case TRIMESH:
                return MeshCollision.meshesIntersect(mesh, (TriMesh) shape2);
        }
        return false;
    }

    @Override
    public void scale(double scale) {
        // Only the translation column and the size fields are scaled; the rotation part is left as
        // it was.
        worldTransform.m03 *= scale;
        worldTransform.m13 *= scale;
        worldTransform.m23 *= scale;
        radius *= scale;
        halfHeight *= scale;
        cachedMesh = null;
    }

    public TriMesh getMesh() {
        if (this.cachedMesh == null) {
            this.cachedMesh = buildMesh();
        }
        // Copies the local transform into the mesh and flags it dirty on every call, not only when
        // the mesh is rebuilt.
        this.cachedMesh.localTransform.set(this.localTransform);
        this.cachedMesh.setDirty(true);
        return this.cachedMesh;
    }

    @Override
    public Mesh toCollisionGeometry() {
        TriMesh mesh = buildMesh();
        mesh.getWorldTransform().set(this.worldTransform);
        return mesh.toCollisionGeometry();
    }

    @Override
    public ShapeType getType() {
        return ShapeType.CYLINDER;
    }

    @Override
    public String toString() {
        return String.format("WCylinder[%n%s%n  <%f x %f>]",
                localTransform.toString(), radius, halfHeight);
    }

    @Override
    public Geometry copy() {
        return copyInto(new Cylinder2(radius, halfHeight));
    }

    /**
     * Produces 32 rim vertices, 18 planes and 60 Triangle2s: two per side face (32) plus a fan of
     * 14 on each end.
     */
    private TriMesh buildMesh() {
        int faceCount = 16;
        int triangleCount = 4 * faceCount - 4;
        int vertexCount = 2 * faceCount;
        Vertex[] vertices = new Vertex[vertexCount];
        // one plane per side face plus one per end cap
        Triangle[] triangles = new Triangle[faceCount + 2];
        Triangle2[] triangle2s = new Triangle2[triangleCount];
        int triangleIndex = 0;
        int t2Index = 0;

        double z0 = -halfHeight;
        double z1 = halfHeight;

        double angle = 0.0;
        double step = 2.0 * Math.PI / faceCount;
        // Even indices hold the bottom ring and odd indices the top ring, at 22.5 degree steps.
        for (int i = 0; i < vertexCount; i += 2) {
            double x,y;
            x = radius * Math.cos(angle);
            y = radius * Math.sin(angle);
            vertices[i] = new Vertex(x, y, z0);
            vertices[i+1] = new Vertex(x, y, z1);
            angle += step;
        }

        for (int i = 0; i < faceCount; i++) {
            Vertex vf = vertices[2 * i];
            Vertex vfp1 = vertices[2 * i + 1];
            // Modulo wraps the last face back to the first pair, since 2 * 16 % 32 = 0.
            Vertex vfp2 = vertices[2 * (i+1) % vertexCount];
            Vertex vfp3 = vertices[(2 * (i+1) + 1) % vertexCount];
            Triangle t = new Triangle(vf, vfp2, vfp1);
            triangles[triangleIndex++] = t;
            triangle2s[t2Index++] = new Triangle2(vf, vfp3, vfp1, t);
            triangle2s[t2Index++] = new Triangle2(vf, vfp2, vfp3, t);
        }

        // The bottom cap is a fan from ring position 0. For i from 2 to 15, each triangle joins
        // positions 0, i and i-1, giving 14 triangles that all anchor to the single plane made at
        // i == 2.
        Vertex v0 = vertices[0];
        Vertex v1 = vertices[2];
        Triangle t = null;
        for (int i = 2, n = faceCount; i < n; i++) {
            Vertex v2 = vertices[2 * i];
            if (i == 2) {
                t = new Triangle(v0, v2, v1);
                triangles[triangleIndex++] = t;
            }
            triangle2s[t2Index++] = new Triangle2(v0, v2, v1, t);
            v1 = v2;
        }
        v0 = vertices[1];
        v1 = vertices[3];
        // Top cap uses the odd indices with the last two vertices in the other order, so its fan
        // is wound the opposite way from the bottom's.
        for (int i = 2, n = faceCount; i < n; i++) {
            Vertex v2 = vertices[1 + 2 * i];
            if (i == 2) {
                t = new Triangle(v0, v1, v2);
                triangles[triangleIndex++] = t;
            }
            triangle2s[t2Index++] = new Triangle2(v0, v1, v2, t);
            v1 = v2;
        }

        return new TriMesh(vertices, triangles, triangle2s);
    }

    @Override
    public void clearUserData() {
        super.clearUserData();
        if (cachedMesh != null) {
            cachedMesh.clearUserData();
            cachedMesh = null;
        }
    }

    @Override
    public Object clone() {
        return copy();
    }
}
