/*
 * Turns a ray parameter into a weight for a hit. solve has to run first for the current ray and
 * camera; it stores an offset and a scale that evaluate then applies. A perspective camera gives a
 * weight that grows linearly along the ray and is zero at the eye. An orthographic camera gives
 * the grid step as a constant weight. For any other camera type the values from the previous call
 * are kept.
 */
package com.belmeza.raytrace;

import com.belmeza.camera.CameraBase;
import com.belmeza.camera.OrthoCamera;
import com.belmeza.camera.PerspectiveCamera;
import com.belmeza.geometry2.MathUtil;
import com.belmeza.geometry2.Plane;
import com.belmeza.geometry2.Vector3;
import com.belmeza.matrix.Point3;

/**
 * Maps a ray parameter to a weight that grows with the distance from the
 * camera; for orthographic cameras the weight is constant.
 */
public class IntervalSolver {

    private double offset;
    private double scale;
    private boolean constant;

    void solve(Vector3 origin, Vector3 direction, CameraBase view, double gridStep) {
        if (view instanceof PerspectiveCamera) {
            solvePlanar(origin, direction, (PerspectiveCamera) view, gridStep);
        } else if (view instanceof OrthoCamera) {
            solveConstant((OrthoCamera) view, gridStep);
        }
    }

    private void solvePlanar(Vector3 origin, Vector3 dir,
                              PerspectiveCamera view, double gridStep) {
        Point3 eye = view.getEye();
        Point3 lookAt = view.getTarget();
        Vector3 target = new Vector3(lookAt.x, lookAt.y, lookAt.z);
        // Points from the target toward the eye; after normalizing, viewDist is the eye-to-target
        // distance.
        Vector3 normal = new Vector3(eye.x - target.x, eye.y - target.y, eye.z - target.z);
        double viewDist = normal.length();
        normal.scale(1.0 / viewDist);

        Plane screenPlane = new Plane(normal, target);
        double dot = screenPlane.x * dir.x
                   + screenPlane.y * dir.y
                   + screenPlane.z * dir.z;
        // The ray parameter at which the ray crosses the plane through the target, perpendicular
        // to the viewing direction.
        double screenDist = -screenPlane.signedDistance(origin) / dot;

        // Measure offset along the first axis where the ray has movement
        if (!MathUtil.isNearZero(dir.x)) {
            // Solves origin + t * dir = eye on one coordinate to get the eye's parameter along the
            // ray.
            offset = (eye.x - origin.x) / dir.x;
        } else if (!MathUtil.isNearZero(dir.y)) {
            offset = (eye.y - origin.y) / dir.y;
        } else {
            offset = (eye.z - origin.z) / dir.z;
        }

        // Chosen so the weight at the screen plane is gridStep * viewDist: with a step of 0.005
        // and a view distance of 10, a hit there weighs 0.05, and a hit at the eye weighs 0.
        scale = gridStep * viewDist / (screenDist - offset);
        constant = false;
    }

    private void solveConstant(OrthoCamera view, double gridStep) {
        scale = gridStep;
        offset = 0.0;
        constant = true;
    }

    double evaluate(double t, double epsilon) {
        // epsilon scales only the perspective case.
        return constant ? scale : ((t - offset) * scale * epsilon);
    }
}
