/*
 * Models a sphere by its radius and centre, and classifies its relation to another shape by
 * dispatching to the matching CollisionTests routine for that shape's type. Unknown types give 1,
 * the value that the other shapes' collidesWith treat as no contact.
 */
package com.belmeza.collision2;

import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.parametric.WSphere;
import com.belmeza.geometry2.MathUtil;

public class Sphere2 extends ConvexShape {
    public double radius;

    public Sphere2(double r) {
        radius = r;
    }

    @Override
    public int classify(Geometry shape2) {
        switch (shape2.getType()) {
            case SPHERE:
                return CollisionTests.sphereSphere(this, (Sphere2) shape2);
            case BOX:
                return CollisionTests.sphereBox(this, (Box2) shape2);
            case CYLINDER:
                return CollisionTests.sphereCylinder(this, (Cylinder2) shape2);
            case CAPSULE:
                return CollisionTests.sphereCapsule(this, (Capsule) shape2);
            case TRIMESH:
                return CollisionTests.sphereMesh(this, (TriMesh) shape2);
        }
        return 1;
    }

    @Override
    public void scale(double scale) {
        // Only translation and radius change; there is no cached mesh here to reset.
        worldTransform.m03 *= scale;
        worldTransform.m13 *= scale;
        worldTransform.m23 *= scale;
        radius *= scale;
    }

    @Override
    public boolean containsCoords(double x, double y, double z) {
        // The local translation serves as the centre. A squared distance minus squared radius
        // below EPSILON counts surface points as inside; for example, radius 2 at the origin
        // contains (2,0,0) since 4 - 4 = 0.
        double xi = x - localTransform.m03;
        double yi = y - localTransform.m13;
        double zi = z - localTransform.m23;
        return xi * xi + yi * yi + zi * zi - radius * radius < MathUtil.EPSILON;
    }

    @Override
    public Mesh toCollisionGeometry() {
        // The face mesh is built from the radius alone and then transformed by the world
        // transform.
        Mesh sphere = new WSphere(this.radius).createFaceArray();
        sphere.transform(this.worldTransform);
        return sphere;
    }

    @Override
    public ShapeType getType() {
        return ShapeType.SPHERE;
    }

    @Override
    public String toString() {
        return String.format("WSphere[%n%s%n  <%f>]", localTransform.toString(), radius);
    }

    @Override
    public Geometry copy() {
        return copyInto(new Sphere2(radius));
    }

    @Override
    public Object clone() {
        return copy();
    }
}
