package com.belmeza.raytrace;

import com.belmeza.body.Body;

/**
 * Interface for filtering bodies during ray intersection.
 */
public interface HitFilter {
    /**
     * Returns true if the given body should be considered in intersection tests.
     *
     * @param body the body to test
     * @return true if the body is eligible for picking
     */
    boolean accepts(Body body);
}
