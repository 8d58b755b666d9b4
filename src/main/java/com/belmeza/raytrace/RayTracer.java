package com.belmeza.raytrace;

import com.belmeza.camera.CameraBase;
import com.belmeza.geometry.Face;
import com.belmeza.geometry2.MathUtil;
import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Performs software ray tracing against 3D surface patches in the scene.
 * 
 * Given a 2D screen coordinate, constructs a pick ray from the current camera,
 * culls the patches with oriented bounding boxes, visits the candidates front
 * to back and returns the nearest intersecting surface patch.
 */
public class RayTracer {

    private final ArrayList<Intersection> candidates;
    /**
     * This is shared scratch: transform calls fill it and findNearestHit inverts it in place, so
     * its contents depend on the last call.
     */
    private final Transform2 viewMatrix = new Transform2();
    private final SlabTester slabTest;
    private final IntervalSolver solver;
    private final CameraBase camera;

    public RayTracer(CameraBase camera) {
        this.candidates = new ArrayList<Intersection>();
        this.slabTest = new SlabTester();
        this.solver = new IntervalSolver();
        this.camera = camera;
    }

    /**
     * Configures the tracer for a new pick ray derived from the screen point.
     *
     * @param point 2D screen coordinates of the pointer
     */
    public void setRay(Point point) {
        CameraRay pickRay = CameraRay.create(this.camera, point);
        slabTest.setRay(pickRay.getFar(), pickRay.getNear());
        // The solver reads the slab tester's origin and direction, so the slab ray must be set
        // first.
        solver.solve(slabTest.origin, slabTest.direction, this.camera, 0.005);
    }

    public void clearCandidates() {
        this.candidates.clear();
    }

    /**
     * Tests a patch for intersection with the active ray, using the patch's
     * oriented bounding box to reject non-hits quickly.
     *
     * @param patch surface batch to test
     */
    public void addPatch(SurfaceBatch patch) {
        if (patch.boundingBox != null) {
            // Dirty batches re-apply the transform to the batch box and to each face's bounds;
            // clean ones reuse what they already hold.
            boolean updateTransform = patch.dirty;
            if (updateTransform) {
                patch.transform(viewMatrix);
                patch.boundingBox.transform(this.viewMatrix);
            }
            if (this.slabTest.intersects(patch.boundingBox)) {
                // Insert the hit surface patches in sorted order
                List surfaces = patch.faces;
                Intersection record;
                // The flag is cleared only when the batch box is hit, so a missed dirty batch is
                // transformed again next time.
                patch.dirty = false;
                int count = surfaces.size();
                for (int i = 0; i < count; i++) {
                    SurfacePatch surfacePatch = (SurfacePatch) surfaces.get(i);
                    if (updateTransform) {
                        surfacePatch.bounds.transform(viewMatrix);
                    }
                    if (slabTest.intersects(surfacePatch.bounds)) {
                        record = new Intersection(surfacePatch, slabTest.tNear, slabTest.tFar);
                        // compareOrder never returns 0, so index is always negative and -(index +
                        // 1) is the insertion point that keeps the list sorted.
                        int index = Collections.binarySearch(candidates, record);
                        candidates.add(-(index + 1), record);
                    }
                }
            }
        }
    }

    /**
     * Searches for the patch and face closest to the camera within the
     * front-to-back sorted candidate set.
     *
     * @return result of the search as a HitResult, or null if nothing was hit
     */
    public HitResult findNearestHit() {
        SampledFace nearest = null;
        SurfacePatch nearestPatch = null;
        // These values are only read once a hit has been recorded.
        double bestWeight = -1.0;
        Vector3 bestOrigin = new Vector3();
        Vector3 bestDirection = new Vector3();
        double bestT = Double.MAX_VALUE;

        double testT, slabMin, slabMax, facetTolerance;
        int n = candidates.size();

        Intersection candidate;
        Iterator<Face> iterator;
        Face hitFace;
        Vector3 wCtr = new Vector3();
        Vector3 wRay0 = new Vector3(), wRay1 = new Vector3();
        Plane wFacePlane = new Plane();

        for (int i = 0; i < n; i++) {
            candidate = candidates.get(i);
            facetTolerance = candidate.getEpsilon();

            // Transform the ray once per change of graphic object
            if (i == 0 || (i > 0 && candidate.patch.owner != candidates.get(i - 1).patch.owner)) {
                candidate.transform(this.viewMatrix);
                // Inverting maps the view-space ray into the owner's own space.
                viewMatrix.invert();

                // Put the camera ray into the coordinate system of the patch
                wRay0.transformPointInto(this.viewMatrix, this.slabTest.origin);
                // Origin and direction are scaled by the same factor, so a parameter t on the
                // scaled ray is the same t on the unscaled one.
                wRay0.scale(facetTolerance);

                wRay1.rotateInto(this.viewMatrix, this.slabTest.direction);
                wRay1.scale(facetTolerance);
            }

            // The patches are sorted by the interval start value, so we stop
            // searching as soon as we come past the best intersection found
            if (candidate.t1 > bestT) {
                return nearestPatch != null ? new HitResult(nearestPatch, nearest,
                        pointAt(bestOrigin, bestDirection, bestT), bestWeight, bestT) : null;
            }

            // Widening by EPSILON on both ends keeps hits that lie on the interval bounds.
            slabMin = candidate.t1 - MathUtil.EPSILON;
            slabMax = candidate.t2 + MathUtil.EPSILON;

            iterator = candidate.patch.iterateFaces();

            while (iterator.hasNext()) {
                hitFace = iterator.next();

                // Test intersection with ray
                hitFace.fillPlane(wFacePlane);
                double d = wFacePlane.x * wRay1.x + wFacePlane.y * wRay1.y + wFacePlane.z * wRay1.z;

                // Only faces turned toward the ray; close to zero the hit is undefined
                if (d < -MathUtil.EPSILON) {
                    // This is the ray parameter where the ray meets the face plane.
                    testT = -wFacePlane.signedDistance(wRay0) / d;

                    // testT > 0 drops hits behind the origin, and testT < bestT keeps only nearer
                    // hits.
                    if (testT > 0 && testT >= slabMin && testT <= slabMax && testT < bestT) {
                        // Check whether the hit point lies inside the face
                        offsetPoint(wCtr, wRay0, wRay1, testT);
                        if (this.testFace(hitFace, wCtr)) {
                            bestT = testT;
                            nearestPatch = candidate.patch;
                            // One SampledFace is reused; later hits copy into it.
                            if (nearest == null) {
                                nearest = new SampledFace(candidate.patch, hitFace);
                            } else {
                                nearest.copyFrom(hitFace);
                            }
                            bestOrigin.set(wRay0);
                            bestDirection.set(wRay1);
                            bestWeight = solver.evaluate(testT, facetTolerance);
                        }
                    }
                }
            }
        }

        // Returns null when no face was hit. The point is computed from the scaled ray.
        return nearestPatch != null ? new HitResult(nearestPatch, nearest,
                pointAt(bestOrigin, bestDirection, bestT), bestWeight, bestT) : null;
    }

    /**
     * Tests whether the given 3D point lies inside the specified face polygon.
     */
    private boolean testFace(Face face, Vector3 point) {
        // Binary search over the triangle fan around c[0]. It assumes a convex polygon whose
        // vertex order agrees with the plane normal.
        int n = face.vertexCount();
        final Vector3[] c = face.copyVertices(null);
        boolean onSide = false;
        int j = 0, k = n;
        int i;
        Plane n0 = new Plane();

        face.fillPlane(n0);

        // Search through where the point is positioned relative to the triangles
        do {
            i = (j + k) / 2;
            onSide = isOnFrontSide(c[0], c[i], point, n0);
            if (onSide) {
                j = i;
            } else {
                k = i;
            }
        } while (j + 1 < k);

        // A point outside the first or last fan wedge lies outside the polygon.
        if (j == 0 || k == n) {
            return false;
        }
        // The final test is against the edge of the wedge that was found.
        return isOnFrontSide(c[j], c[k], point, n0);
    }

    private static boolean isOnFrontSide(Vector3 a, Vector3 b, Vector3 c, Plane n) {
        double ux, uy, uz;
        double vx, vy, vz;

        ux = b.x - a.x;
        uy = b.y - a.y;
        uz = b.z - a.z;
        vx = c.x - a.x;
        vy = c.y - a.y;
        vz = c.z - a.z;

        // The sign of (u x v) . n tells the side. The -EPSILON slack counts points on the edge
        // line as front.
        return ((uy * vz - uz * vy) * n.x
              + (uz * vx - ux * vz) * n.y
              + (ux * vy - uy * vx) * n.z) > -MathUtil.EPSILON;
    }

    private static Vector3 pointAt(Vector3 origin, Vector3 dir, double t) {
        return new Vector3(origin.x + t * dir.x, origin.y + t * dir.y, origin.z + t * dir.z);
    }

    private static void offsetPoint(Vector3 loc, Vector3 origin, Vector3 direction, double distance) {
        loc.set(origin.x + distance * direction.x,
                origin.y + distance * direction.y,
                origin.z + distance * direction.z);
    }
}
