/*
 * Holds a matrix state that apply overwrites from a transform; after clear, state is null and must
 * be reassigned before apply runs again.
 */
package com.belmeza.render.section;

import com.belmeza.geometry2.Transform2;
import com.belmeza.matrix.MatrixHolder;

public abstract class RenderStateHolder {

    public MatrixHolder state = new MatrixHolder();

    public void apply(Transform2 transform) {
        state.copyFrom(transform);
    }

    public void clear() {
        state = null;
    }
}
