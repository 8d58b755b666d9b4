/*
 * Tests two capsules for overlap by finding the squared distance between their axis segments and
 * comparing it with the squared sum of their radii. Each segment is written as start + parameter *
 * direction with the parameter in [0, 1]. The closest pair is solved for directly and clamped to
 * the segment ends when the unbounded answer falls outside. Segments shrunk to points are handled
 * separately.
 */
package com.belmeza.collision2;

import com.belmeza.geometry2.MathUtil;
import com.belmeza.geometry2.Vector3;

public class CapsuleCollision extends MeshCollision {
    public static boolean capsulesIntersect(Capsule ca, Capsule cb) {
        Vector3 ctop = ca.getTop();
        Vector3 cbot = ca.getBottom();
        Vector3 ctop2 = cb.getTop();
        Vector3 cbot2 = cb.getBottom();
        double maxDistance = ca.radius + cb.radius;
        // Squared values avoid a square root; with radii 1 and 0.5 the squared axis distance must
        // be under 2.25 plus EPSILON, so capsules that just touch also count.
        return segmentDistanceSq(ctop, cbot, ctop2, cbot2) < maxDistance * maxDistance + EPSILON;
    }

    private static double segmentDistanceSq(Vector3 p1, Vector3 q1, Vector3 p2, Vector3 q2) {
        double s,t;
        Vector3 d1 = new Vector3(q1.x - p1.x, q1.y - p1.y, q1.z - p1.z);
        Vector3 d2 = new Vector3(q2.x - p2.x, q2.y - p2.y, q2.z - p2.z);
        Vector3 r = new Vector3(p1.x - p2.x, p1.y - p2.y, p1.z - p2.z);
        double a = d1.dot(d1);
        double e = d2.dot(d2);
        double f = d2.dot(r);

        // both segments degenerate into points
        if (a < EPSILON && e < EPSILON) {
            return r.dot(r);
        }

        // First segment is a point, so only t is free: it is the projection of that point onto the
        // second segment, clamped.
        if (a < EPSILON) {
            s = 0.0;
            t = clampUnit(f / e);
        } else {
            double c = d1.dot(r);
            if (e < EPSILON) {
                t = 0.0;
                s = clampUnit(-c / a);
            } else {
                // denom is zero when the two directions are parallel.
                double b = d1.dot(d2);
                double denom = a * e - b * b;

                // parallel segments: pick an arbitrary s
                if (!MathUtil.isZero(denom)) {
                    s = clampUnit((b * f - c * e) / denom);
                } else {
                    s = 0.0;
                }

                // t follows from s; if it falls off either end of the second segment it is fixed
                // there and s is recomputed against that endpoint. Example: parallel unit segments
                // along x starting at (0,0,0) and (0,1,0) give denom 0, s = 0 and t = 0, for a
                // squared distance of 1.
                t = (b * s + f) / e;
                if (t < EPSILON) {
                    t = 0.0;
                    s = clampUnit(-c / a);
                } else if (t > 1 - EPSILON) {
                    t = 1.0;
                    s = clampUnit((b - c) / a);
                }
            }
        }

        Vector3 c1 = offsetPoint(p1, d1, s);
        Vector3 c2 = offsetPoint(p2, d2, t);
        return  (c1.x - c2.x) * (c1.x - c2.x) +
                (c1.y - c2.y) * (c1.y - c2.y) +
                (c1.z - c2.z) * (c1.z - c2.z);
    }

    /**
     * Besides clamping anything outside [0, 1], this snaps values within EPSILON of 0 or 1 to
     * exactly that end.
     */
    private static double clampUnit(double x) {
        if (x < EPSILON) {
            return 0.0;
        }

        if (x > 1 - EPSILON) {
            return 1.0;
        }

        return x;
    }

    private static Vector3 offsetPoint(Vector3 p, Vector3 d, double t)
    {
        return new Vector3(p.x + d.x * t, p.y + d.y * t, p.z + d.z * t);
    }
}
