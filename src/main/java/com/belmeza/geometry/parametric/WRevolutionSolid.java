/*
 * Describes a solid of revolution from a chain of 2D profiles, a tile count, an origin and an
 * axis, and WRevolutionHelper builds its mesh from the tile count and this instance. Height and
 * radius are worked out from the profiles when asked for: height as the sum of each profile's y
 * change, and radius as the largest x extent.
 */
package com.belmeza.geometry.parametric;

import com.belmeza.geometry2.Vector3;
import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.parametric.utils.AW2DProfile;
import com.belmeza.geometry.parametric.utils.WRevolutionHelper;

import java.util.ArrayList;
import java.util.List;

public class WRevolutionSolid implements IWParametric {

    private final List<AW2DProfile> profiles;
    private final Vector3 origin;
    private final Vector3 axis;

    private int tiles;

    public WRevolutionSolid(int tiles, List<AW2DProfile> profiles) {
        this.tiles = tiles;
        // The list is copied, so later changes to the caller's list don't reach this solid; this
        // constructor uses a zero origin and axis (0,0,-1).
        this.profiles = new ArrayList<>(profiles);
        this.origin = new Vector3();
        this.axis = new Vector3(0, 0, -1);
    }

    public WRevolutionSolid(int tiles, Vector3 origin, Vector3 axis, List<AW2DProfile> profiles) {
        this.tiles = tiles;
        this.profiles = new ArrayList<>();
        this.profiles.addAll(profiles);
        // Origin and axis are copied rather than shared, and the axis is normalized.
        this.origin = new Vector3(origin);
        this.axis = new Vector3(axis);
        this.axis.normalize();
    }

    @Override
    public Mesh createFaceArray() {
        return WRevolutionHelper.build(tiles, this);
    }

    @Override
    public WParametricType getType() {
        return WParametricType.REVOLUTION;
    }

    public double getHeight() {
        double h = 0;

        for (int i = 0, n = profiles.size(); i < n; i++) {
            AW2DProfile p = profiles.get(i);
            // The signed y changes add up; for example, segments (0,0)->(1,0), (1,0)->(1,2) and
            // (1,2)->(0,2) give 0+2+0 = 2.
            h += p.end.y - p.start.y;
        }

        return h;
    }

    public double[] getSemiExtensions(double scale) {
        // Because r starts at -1, an empty profile list gives a radius of -1.
        double r = -1;

        for (int i = 0, n = profiles.size(); i < n; i++) {
            AW2DProfile p = profiles.get(i);
            r = Math.max(r, p.getXMax());
        }

        // Z gets half the height; for example, height 2 with scale 10 gives {r*10, r*10, 10}.
        return new double[]{r * scale, r * scale, getHeight() * scale * 0.5};
    }

    @Override
    public WRevolutionSolid clone() {
        return new WRevolutionSolid(tiles, origin, axis, profiles);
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

    @Override
    public BoundingBox createBounds() {
        double radius = -1;
        double h = 0;
        
        for (int i = 0, n = profiles.size(); i < n; i++) {
            AW2DProfile p = profiles.get(i);
            h += p.end.y - p.start.y;
            
            radius = Math.max(radius, p.getXMax());
        }
        
        BoundingBox box = new BoundingBox();
        
        // X and Y span the full circle of the largest radius, and Z runs from 0 to the summed
        // height.
        box.minX = -radius;
        box.maxX = radius;
        box.minY = -radius;
        box.maxY = radius;
        box.minZ = 0;
        box.maxZ = h;
        
        return box;
    }

    public int getTiles() {
        return tiles;
    }
}
