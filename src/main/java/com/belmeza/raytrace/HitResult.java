package com.belmeza.raytrace;

import com.belmeza.body.Body;
import com.belmeza.geometry.Face;
import com.belmeza.geometry2.Vector3;

/**
 * Result of a ray-scene intersection test, holding the hit point, hit face,
 * patch, weight and distance information.
 */
public class HitResult {

    public final SurfacePatch patch;
    public final Body scene;
    public final Face face;
    public final Vector3 point;

    public final double weight;
    public final double distance;

    public HitResult(SurfacePatch aPatch, SampledFace aHit,
                     Vector3 aPoint, double aWeight, double aDistance) {
        this.patch = aPatch;
        // The scene is read from the patch's owner batch, so aPatch and its owner must be
        // non-null.
        this.scene = aPatch.owner.source;
        this.face = aHit;
        this.point = aPoint;
        this.weight = aWeight;
        this.distance = aDistance;
        // Runs last, after scene is set, because the scaling factor comes from that scene.
        point.scale(scene.getRelativeSize());
    }
}
