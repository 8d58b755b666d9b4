/*
 * Holds two untyped lists, one of lights and one of objects, and three per-channel weights that
 * each start at one.
 */
package com.belmeza.lighting;

import java.util.ArrayList;
import java.util.List;

public class SpectralWeights {

    private final List<Object> lights = new ArrayList<Object>();
    private final List<Object> objects = new ArrayList<Object>();

    private final float weights[] = {1,1,1};
}
