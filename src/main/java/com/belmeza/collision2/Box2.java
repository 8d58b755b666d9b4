/*
 * A box given by three half-extents in its own frame, used as a convex shape for overlap tests.
 * classify sends the other geometry, by its type, to a BoxCollision overload; a cylinder is turned
 * into its mesh first. The result feeds ConvexShape.collidesWith, where 1 means no overlap.
 * containsCoords tests points through the local transform, while toCollisionGeometry builds a
 * 12-triangle mesh placed by the world transform.
 */
package com.belmeza.collision2;

import com.belmeza.stats.SimulationStats;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry2.MathUtil;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

public class Box2 extends ConvexShape {
    public double halfX;
    public double halfY;
    public double halfZ;

    private TriMesh mesh;

    public Box2(double halfX, double halfY, double halfZ) {
        this.halfX = halfX;
        this.halfY = halfY;
        this.halfZ = halfZ;
    }

    /**
     * Only the world translation is set from c; the local transform keeps its initial value.
     */
    public Box2(Vector3 c, double halfX, double halfY, double halfZ) {
        worldTransform.setTranslation(c);

        this.halfX = halfX;
        this.halfY = halfY;
        this.halfZ = halfZ;
    }

    @Override
    public int classify(Geometry g) {
        // The counter rises on every call, whatever the type of g.
        SimulationStats.DEFAULT.boxBoxCount++;
        switch (g.getType()) {
            case BOX:
                return BoxCollision.classify(this, (Box2) g);
            case CYLINDER:
                return BoxCollision.classify(this, ((Cylinder2) g).getMesh());
            case SPHERE:
                return BoxCollision.classify(this, (Sphere2) g);
            case CAPSULE:
                return BoxCollision.classify(this, (Capsule) g);
            case TRIMESH:
                return BoxCollision.classify(this, (TriMesh) g);
            // Any other type returns 1, which collidesWith reads as no overlap.
            default:
                return 1;
        }
    }

    @Override
    public void scale(double amount) {
        // Translation is scaled along with the half-extents, so the box scales about the world
        // origin: center (2,0,0) with halfX 1 and amount 0.5 becomes center (1,0,0) with halfX
        // 0.5.
        worldTransform.m03 *= amount;
        worldTransform.m13 *= amount;
        worldTransform.m23 *= amount;

        halfX *= amount;
        halfY *= amount;
        halfZ *= amount;
    }

    @Override
    public boolean containsCoords(double px, double py, double pz) {
        // transform point (incurring rounding errors, which will need to be tolerated)
        Transform2 t = localTransform;
        px -= t.m03;
        py -= t.m13;
        pz -= t.m23;

        // apply local inverse rotation (by orientation axes, they are ortho normal)
        double x = px * t.m00 + py * t.m10 + pz * t.m20;
        double y = px * t.m01 + py * t.m11 + pz * t.m21;
        double z = px * t.m02 + py * t.m12 + pz * t.m22;

        // Bounds are shrunk by EPS and compared strictly, so a point on a face or within EPS of it
        // counts as outside: with halfX 1, x = 1 - EPS/2 returns false.
        double EPS = MathUtil.EPSILON;
        if (x > -halfX + EPS && x < halfX - EPS &&
                y > -halfY + EPS && y < halfY - EPS &&
                z > -halfZ + EPS && z < halfZ - EPS)
            return true;

        return false;
    }

    @Override
    public Mesh toCollisionGeometry() {
        // The mesh is rebuilt in local coordinates on each call, then given this box's world
        // transform before conversion.
        TriMesh m = buildMesh();
        // use this box's world transform
        m.getWorldTransform().set(worldTransform);
        return m.toCollisionGeometry();
    }

    @Override
    public ShapeType getType() {
        return ShapeType.BOX;
    }

    @Override
    public String toString() {
        String s = localTransform.toString();
        String f = "WBox[%n%s%n  <%f x %f x %f>]";
        return String.format(f, s, halfX, halfY, halfZ);
    }

    @Override
    public Geometry copy() {
        Box2 b = new Box2(halfX, halfY, halfZ);
        return copyInto(b);
    }

    /**
     * Vertices 0 to 3 lie on z = +halfZ and 4 to 7 on z = -halfZ; each box face becomes two
     * triangles that share one entry of ps.
     */
    private TriMesh buildMesh() {
        Vertex[] vs = new Vertex[8];
        vs[0] = new Vertex(+halfX, +halfY, +halfZ);
        vs[1] = new Vertex(+halfX, -halfY, +halfZ);
        vs[2] = new Vertex(-halfX, -halfY, +halfZ);
        vs[3] = new Vertex(-halfX, +halfY, +halfZ);
        vs[4] = new Vertex(+halfX, -halfY, -halfZ);
        vs[5] = new Vertex(-halfX, -halfY, -halfZ);
        vs[6] = new Vertex(-halfX, +halfY, -halfZ);
        vs[7] = new Vertex(+halfX, +halfY, -halfZ);
        // local axes
        Triangle[] ps = new Triangle[6];
        // Each entry pairs an axis direction with the negated half-extent along it; for example,
        // ps[0] (0, 0, 1, -halfZ) goes with the +halfZ face built from vs[0] to vs[3].
        ps[0] = new Triangle(0.0, 0.0, 1.0, -halfZ);
        ps[1] = new Triangle(0.0, 0.0, -1.0, halfZ);
        ps[2] = new Triangle(1.0, 0.0, 0.0, -halfX);
        ps[3] = new Triangle(-1.0, 0.0, 0.0, halfX);
        ps[4] = new Triangle(0.0, 1.0, 0.0, -halfY);
        ps[5] = new Triangle(0.0, -1.0, 0.0, halfY);

        Triangle2[] fs = new Triangle2[12];
        // front and back
        fs[0] = new Triangle2(vs[0], vs[3], vs[2], ps[0]);
        fs[1] = new Triangle2(vs[0], vs[2], vs[1], ps[0]);
        fs[2] = new Triangle2(vs[4], vs[5], vs[6], ps[1]);
        fs[3] = new Triangle2(vs[4], vs[6], vs[7], ps[1]);
        // right, left
        fs[4] = new Triangle2(vs[0], vs[1], vs[4], ps[2]);
        fs[5] = new Triangle2(vs[0], vs[4], vs[7], ps[2]);
        fs[6] = new Triangle2(vs[5], vs[2], vs[3], ps[3]);
        fs[7] = new Triangle2(vs[5], vs[3], vs[6], ps[3]);
        // top, bottom
        fs[8] = new Triangle2(vs[7], vs[6], vs[3], ps[4]);
        fs[9] = new Triangle2(vs[7], vs[3], vs[0], ps[4]);
        fs[10] = new Triangle2(vs[1], vs[2], vs[5], ps[5]);
        fs[11] = new Triangle2(vs[1], vs[5], vs[4], ps[5]);

        TriMesh m = new TriMesh(vs, ps, fs);
        return m;
    }

    @Override
    public void clearUserData() {
        // Besides the shared user data, any cached mesh has its user data cleared and is dropped.
        super.clearUserData();
        // destroy cached mesh
        if (mesh != null) {
            mesh.clearUserData();
            mesh = null;
        }
    }

    @Override
    public Object clone() {
        return copy();
    }
}
