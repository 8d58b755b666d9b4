/*
 * Builds a sphere mesh by starting from an octahedron of unit axis points and repeatedly splitting
 * every triangle into four, moving the new midpoints onto the unit sphere. The final unit points
 * serve as normals and, multiplied by radius, as vertices, and a plane is then worked out for each
 * triangle. The bounds are a cube centered on the origin whose side is twice the radius.
 */
package com.belmeza.geometry.parametric;

import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;
import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Mesh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WSphere implements IWParametric {

    private double radius;

    public double getRadius() {
        return radius;
    }

    public void setRadius(double r) {
        // Written as !(r > 0) so NaN is rejected along with zero and negatives, and the old radius
        // is kept without error.
        if (!(r > 0)) {
            return;
        }

        radius = r;
    }

    public WSphere() {
        radius = 1;
    }

    public WSphere(double r) {
        if (r <= 0) {
            throw new IllegalArgumentException("Sphere radius must be a positive number");
        }

        radius = r;
    }

    @Override
    public Mesh createFaceArray() {
        return createFaceArray(3);
    }

    private void subdivide(List<Vector3> src, List<Vector3> dest) {
        // src is read as consecutive triples, one triangle each, and four triangles per input
        // triangle are appended to dest.
        for (int i = 0, n = src.size(); i < n; i += 3) {
            Vector3 a = src.get(i);
            Vector3 b = src.get(i + 1);
            Vector3 c = src.get(i + 2);

            // Despite the names, ab is the midpoint of c and a, bc the midpoint of a and b, and cd
            // the midpoint of b and c.
            Vector3 ab = new Vector3((c.x + a.x) / 2, (c.y + a.y) / 2, (c.z + a.z) / 2);
            Vector3 bc = new Vector3((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
            Vector3 cd = new Vector3((b.x + c.x) / 2, (b.y + c.y) / 2, (b.z + c.z) / 2);

            // Normalizing lifts each midpoint from the flat triangle onto the unit sphere; the
            // corner vectors already have unit length.
            ab.normalize();
            bc.normalize();
            cd.normalize();

            // Three corner triangles each keep one original corner, and the last triangle is the
            // center one formed by the three midpoints.
            dest.add(bc);
            dest.add(ab);
            dest.add(a);

            dest.add(bc);
            dest.add(b);
            dest.add(cd);

            dest.add(ab);
            dest.add(cd);
            dest.add(c);

            dest.add(ab);
            dest.add(bc);
            dest.add(cd);
        }
    }

    public Mesh createFaceArray(int divs) {

        // Fewer than 3 divisions is raised to 3, so the mesh has at least 512 triangles.
        if (divs < 3) {
            divs = 3;
        }

        List<Vector3> src = new ArrayList<>();
        List<Vector3> dest = new ArrayList<>();

        Vector3 px = new Vector3(1, 0, 0);
        Vector3 py = new Vector3(0, 1, 0);
        Vector3 nx = new Vector3(-1, 0, 0);
        Vector3 ny = new Vector3(0, -1, 0);
        Vector3 pz = new Vector3(0, 0, 1);
        Vector3 nz = new Vector3(0, 0, -1);

        // Eight triangles, one per octant: four touch +z and four touch -z.
        src.add(py);
        src.add(pz);
        src.add(px);

        src.add(nx);
        src.add(pz);
        src.add(py);

        src.add(nx);
        src.add(ny);
        src.add(pz);

        src.add(ny);
        src.add(px);
        src.add(pz);

        src.add(py);
        src.add(px);
        src.add(nz);

        src.add(nx);
        src.add(py);
        src.add(nz);

        src.add(ny);
        src.add(nx);
        src.add(nz);

        src.add(px);
        src.add(ny);
        src.add(nz);

        // Each pass multiplies the triangle count by four, so 3 passes give 8*64 = 512 triangles
        // and 1536 vertices. After the swap, src holds the latest result and dest is emptied for
        // reuse.
        for (int i = 0; i < divs; i++) {
            subdivide(src, dest);

            List<Vector3> tmp = dest;
            dest = src;
            src = tmp;

            dest.clear();
        }

        int n = src.size();

        Mesh mesh = new Mesh(n / 3, n, true, false);

        float[] vertices = mesh.vertices;
        float[] normals = mesh.normals;

        // Vertices are not shared between triangles, so every list entry gets its own three
        // floats.
        for (int i = 0, p = 0; i < n; i++, p += 3) {
            Vector3 v = src.get(i);

            normals[p] = (float) v.x;
            normals[p + 1] = (float) v.y;
            normals[p + 2] = (float) v.z;

            vertices[p] = (float) (v.x * radius);
            vertices[p + 1] = (float) (v.y * radius);
            vertices[p + 2] = (float) (v.z * radius);
        }

        Arrays.fill(mesh.faceSizes, 3);

        Vector3 v0 = new Vector3();
        Vector3 v1 = new Vector3();
        Vector3 v2 = new Vector3();
        Plane plane = new Plane();

        // Each triangle takes 9 floats of vertex data and 4 floats of plane data, so i advances by
        // 9 and p by 4.
        for (int i = 0, p = 0; i < mesh.vertices.length; i += 9, p += 4) {
            v0.set(mesh.vertices[i], mesh.vertices[i + 1], mesh.vertices[i + 2]);
            v1.set(mesh.vertices[i + 3], mesh.vertices[i + 4], mesh.vertices[i + 5]);
            v2.set(mesh.vertices[i + 6], mesh.vertices[i + 7], mesh.vertices[i + 8]);

            plane.setFromPoints(v0, v1, v2);

            mesh.planes[p] = (float) plane.x;
            mesh.planes[p + 1] = (float) plane.y;
            mesh.planes[p + 2] = (float) plane.z;
            mesh.planes[p + 3] = (float) plane.w;
        }

        return mesh;
    }

    @Override
    public WSphere clone() {
        return new WSphere(radius);
    }

    @Override
    public WParametricType getType() {
        return WParametricType.SPHERE;
    }

    @Override
    public BoundingBox createBounds() {
        BoundingBox box = new BoundingBox();
        
        box.minZ = box.minY = box.minX = -radius;
        box.maxZ = box.maxY = box.maxX  = radius;
        
        return box;
    }
}
