package com.belmeza.raytrace;

import com.belmeza.body.Body;

/**
 * Default hit filter that accepts any body that is visible and enabled.
 */
public class DefaultHitFilter implements HitFilter {
    @Override
    public boolean accepts(Body body) {
        // A body must be both visible and enabled to be accepted.
        return body.isVisible() && body.isEnabled();
    }
}
