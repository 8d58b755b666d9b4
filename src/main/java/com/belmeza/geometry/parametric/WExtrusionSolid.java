/*
 * Holds a chain of 2D profiles extruded along an axis by a height, and passes itself to
 * WExtrusionHelper to build the mesh. Construction copies the profiles and closes the chain, so
 * the stored list ends at the point where it starts.
 */
package com.belmeza.geometry.parametric;

import com.belmeza.geometry2.Vector3;
import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.parametric.utils.AW2DProfile;
import com.belmeza.geometry.parametric.utils.W2DLine;
import com.belmeza.geometry.parametric.utils.W2DPoint;
import com.belmeza.geometry.parametric.utils.WExtrusionHelper;

import java.util.ArrayList;
import java.util.List;

public class WExtrusionSolid implements IWParametric {

    private final List<AW2DProfile> profiles = new ArrayList<>();
    private final double height;
    private final Vector3 origin;
    private final Vector3 axis;

    @Override
    public Mesh createFaceArray() {
        return WExtrusionHelper.build(this);
    }

    @Override
    public WParametricType getType() {
        return WParametricType.EXTRUSION;
    }

    /**
     * The profiles are added to this object's own list, so closing the chain never changes the
     * caller's list; this constructor uses axis (0,0,-1) and a zero origin.
     */
    public WExtrusionSolid(double height, List<AW2DProfile> profiles) {
        this.profiles.addAll(profiles);
        this.height = height;
        this.axis = new Vector3(0, 0, -1);
        this.origin = new Vector3();

        // The profile list must not be empty, because closeProfile reads its first and last
        // elements.
        closeProfile();
    }

    public WExtrusionSolid(double height, Vector3 origin, Vector3 axis, List<AW2DProfile> profiles) {
        // Delegating closes the chain first; axis and origin are then set into the existing fields
        // and the axis normalized, for example (0,0,5) becomes (0,0,1).
        this(height, profiles);
        this.axis.set(axis);
        this.axis.normalize();
        this.origin.set(origin);
    }

    @Override
    public WExtrusionSolid clone() {
        return new WExtrusionSolid(height, origin, axis, profiles);
    }

    public double getHeight() {
        return height;
    }

    public Vector3 getOrigin() {
        return origin;
    }

    public Vector3 getAxis() {
        return axis;
    }

    public List<AW2DProfile> getProfiles() {
        return profiles;
    }

    private void closeProfile() {
        W2DPoint p0 = profiles.get(0).start;
        W2DPoint p1 = profiles.get(profiles.size() - 1).end;

        // When the last end differs from the first start, a W2DLine between copies of the two
        // points closes the loop.
        if (!p0.equals(p1)) {
            profiles.add(new W2DLine(new W2DPoint(p1), new W2DPoint(p0)));
        }
    }

    @Override
    public BoundingBox createBounds() {
        BoundingBox box = new BoundingBox();
        
        for (int i = 0, n = profiles.size(); i < n; i++) {
            AW2DProfile p = profiles.get(i);
            
            // Z always runs from 0 to height for every profile; axis and origin play no part in
            // this box.
            box.addPoint(p.getXMin(), p.getYMin(), 0);
            box.addPoint(p.getXMax(), p.getYMax(), height);
        }
        
        return box;
    }
}
