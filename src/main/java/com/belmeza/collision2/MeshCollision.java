/*
 * Decides whether two triangle meshes touch by testing every triangle of one against every
 * triangle of the other, stopping at the first pair that intersects.
 */
package com.belmeza.collision2;

import com.belmeza.geometry.intersect.TriangleIntersector;
import com.belmeza.geometry2.MathUtil;

public class MeshCollision {
    /**
     * Copied from MathUtil once at class load; the subclass CapsuleCollision uses it as well.
     */
    protected static double EPSILON = MathUtil.EPSILON;
    /**
     * A single intersector, made on first use and shared by every call through this static field.
     */
    private static TriangleIntersector intersector;

    public static boolean meshesIntersect(TriMesh a, TriMesh b) {
        if (intersector == null) {
            intersector = new TriangleIntersector();
        }
        // Both meshes update their vertices before their triangle arrays are read; the worst case
        // then runs one intersection test per pair of triangles.
        a.updateVertices();
        b.updateVertices();
        Triangle2[] ta = a.triangles;
        Triangle2[] tb = b.triangles;
        for (Triangle2 triA : ta) {
            Vertex av1 = triA.first;
            Vertex av2 = triA.second;
            Vertex av3 = triA.third;
            for (Triangle2 triB : tb) {
                Vertex bv1 = triB.first;
                Vertex bv2 = triB.second;
                Vertex bv3 = triB.third;

                if (intersector.trianglesIntersect(av1, av2, av3, bv1, bv2, bv3)) {
                    return true;
                }
            }
        }
        return false;
    }
}
