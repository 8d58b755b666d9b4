/*
 * Pairs a parametric shape with its material and an optional XParametricObject, and gives out the
 * shape's bounding box to Boundable users.
 */
package com.belmeza.geometry.parametric;

import com.belmeza.binding.parametric.XParametricObject;
import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.model.Material2;

public class WParametricData implements Boundable {

    public IWParametric parametric;
    public Material2 appearance;
    public XParametricObject xParametricObject;

    private BoundingBox bounds;

    public WParametricData(IWParametric parametric, Material2 appearance) {
        this.parametric = parametric;
        this.appearance = appearance;
    }

    public WParametricData(IWParametric parametric, Material2 appearance, XParametricObject xParametricObject) {
        this(parametric, appearance);
        this.xParametricObject = xParametricObject;
    }

    @Override
    public BoundingBox getBounds() {
        // The box is built on the first request, and the same instance is returned after that.
        if (bounds == null) {
            bounds = parametric.createBounds();
        }

        return bounds;
    }    

    @Override
    public Boundable clone() {
        // The two-argument constructor is used here, so the copy's xParametricObject is null.
        return new WParametricData(parametric.clone(), appearance.copy());
    }

    public void dispose() {
        appearance = null;
        parametric = null;
    }
}
