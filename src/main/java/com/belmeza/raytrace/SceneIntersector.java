package com.belmeza.raytrace;

import com.belmeza.body.Body;
import com.belmeza.l.g.render.ShapeNode;

import java.awt.Point;
import java.util.List;

/**
 * Performs ray-scene intersection testing by coordinating with {@link RayTracer}
 * to find patches that intersect the pick ray.
 */
public class SceneIntersector {

    private List<ShapeNode> patches;

    public SceneIntersector(List<ShapeNode> patches) {
        // The list is kept by reference, so later changes by the caller show up on the next pick.
        this.patches = patches;
    }

    /**
     * Finds the nearest intersection with the default filter.
     */
    public HitResult intersect(RayTracer tracer, Point screenPoint) {
        return intersectWithFilter(tracer, screenPoint, defaultFilter);
    }

    /**
     * Finds the nearest intersection with a custom filter.
     *
     * @param tracer intersection tracer wired to the active spatial list
     * @param screenPoint screen coordinates of the pick ray
     * @param filter filter to exclude bodies from consideration
     * @return the nearest hit result, or null if no valid hit was found
     */
    public HitResult intersectWithFilter(RayTracer tracer, Point screenPoint, HitFilter filter) {
        // The ray is set before any candidates are added.
        tracer.setRay(screenPoint);

        int count = this.patches.size();
        Body scene;
        SurfaceBatch patch;
        ShapeNode patchGob;

        for (int i = 0; i < count; i++) {
            patchGob = this.patches.get(i);
            patch = patchGob.getSurfaceBatch();
            // Nodes with no surface batch are skipped rather than failing.
            if (patch != null) {
                scene = patch.source;
                // The filter decides per source body, so every batch from a rejected body is left
                // out.
                if (filter.accepts(scene)) {
                    tracer.addPatch(patch);
                }
            }
        }

        HitResult result = tracer.findNearestHit();
        // The result is read first, then candidates are cleared, so the next pick starts from an
        // empty set.
        tracer.clearCandidates();
        return result;
    }

    protected final HitFilter defaultFilter = new DefaultHitFilter();
}
