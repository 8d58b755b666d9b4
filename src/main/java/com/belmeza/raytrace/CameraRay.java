/*
 * Builds a pick ray through a screen pixel as two world-space points, one at the camera's near
 * distance and one at its far distance. create chooses a builder by camera type, and a camera of
 * any other type gives null. Each builder maps the pixel into eye space and places both points
 * along the eye's negative Z axis. It then carries both points into world space through the
 * inverse of the camera's view transform.
 */
package com.belmeza.raytrace;

import com.belmeza.camera.CameraBase;
import com.belmeza.camera.OrthoCamera;
import com.belmeza.camera.PerspectiveCamera;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

import java.awt.Point;

public class CameraRay {

    public static CameraRay create(CameraBase view, Point pixel) {
        if (view instanceof PerspectiveCamera) {
            return createPerspective((PerspectiveCamera) view, pixel);
        } else if (view instanceof OrthoCamera) {
            return createOrthographic((OrthoCamera) view, pixel);
        } else {
            return null;
        }
    }

    private final CameraBase surface;
    private final Point pixel;
    private Vector3 near;
    private Vector3 far;

    public CameraRay(CameraBase surf, Point pix, Vector3 a, Vector3 b) {
        surface = surf;
        pixel = pix;
        near = a;
        far = b;
    }

    private static CameraRay createPerspective(PerspectiveCamera view, Point pixel) {
        // Reading fov as degrees, this is half the angle in radians, so its tangent is the
        // half-height of the view at unit distance.
        double fovRadians = view.getFov() * Math.PI / 360.0;
        double aspect = view.getAspect();
        double vpW = view.getViewportWidth(), vpH = view.getViewportHeight();
        double fovScale = Math.tan(fovRadians);
        // Maps the pixel column onto -1 to 1 and widens it by the aspect ratio: x = 0 gives -1, x
        // = vpW / 2 gives 0, and x = vpW gives 1.
        double screenX = fovScale * (2 * pixel.x / vpW - 1) * aspect;
        // The row is flipped so the top row (y = 0) maps to +1, matching eye space where Y points
        // up.
        double screenY = fovScale * (1 - 2 * pixel.y / vpH);
        Transform2 viewXform = new Transform2();
        view.copyViewTo(viewXform);
        // The view transform maps world to eye space, so its inverse takes the eye-space points
        // back to world space.
        viewXform.invert();

        double nearDist = view.getNear();
        double farDist = view.getFar();
        // Scaling x and y by the depth keeps both points on one line through the eye, so the ray
        // passes through the pixel at every depth.
        Vector3 worldNear = new Vector3(screenX * nearDist, screenY * nearDist, -nearDist);
        Vector3 worldFar = new Vector3(screenX * farDist, screenY * farDist, -farDist);
        worldNear.transformPoint(viewXform);
        worldFar.transformPoint(viewXform);

        return new CameraRay(view, pixel, worldNear, worldFar);
    }

    /**
     * Creates a ray from an orthographic camera, casting in the forward
     * direction (negative Z in eye space, toward the scene).
     */
    private static CameraRay createOrthographic(OrthoCamera view, Point pixel) {
        // The offsets are not scaled by depth, so every orthographic ray is parallel to the
        // viewing axis and differs only in its start point.
        double screenX = view.getHalfWidth() * (2.0 * pixel.x / view.getViewportWidth() - 1);
        double screenY = view.getScale() * (2.0 * (view.getViewportHeight() - pixel.y)
                                                / view.getViewportHeight() - 1);
        double nearDist = view.getTop();
        double farDist = view.getBottom();
        Vector3 worldNear = new Vector3(screenX, screenY, -nearDist);
        Vector3 worldFar = new Vector3(screenX, screenY, -farDist);
        Transform2 viewXform = new Transform2();
        view.copyViewTo(viewXform);
        viewXform.invert();
        worldNear.transformPoint(viewXform);
        worldFar.transformPoint(viewXform);
        return new CameraRay(view, pixel, worldNear, worldFar);
    }

    public Vector3 getNear() {
        return near;
    }

    public Vector3 getFar() {
        return far;
    }
}
