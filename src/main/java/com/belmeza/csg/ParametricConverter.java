/*
 * Turns a parametric solid description into a native parametric object. create dispatches on the
 * solid's type to a builder that multiplies every length by scale, narrows it to float and calls
 * the matching native constructor. Revolution and extrusion solids first have their 2D profile
 * segments packed into a temporary native ProfileList, which is released right after the solid is
 * built. Each builder ends in wrapHandle, so a 0 handle becomes null.
 */
package com.belmeza.csg;

import com.belmeza.geometry.parametric.IWParametric;
import com.belmeza.geometry.parametric.WBox;
import com.belmeza.geometry.parametric.WCone;
import com.belmeza.geometry.parametric.WCylinder;
import com.belmeza.geometry.parametric.WExtrusionSolid;
import com.belmeza.geometry.parametric.WRevolutionSolid;
import com.belmeza.geometry.parametric.WRhombus;
import com.belmeza.geometry.parametric.WSphere;
import com.belmeza.geometry.parametric.utils.AW2DProfile;
import com.belmeza.geometry.parametric.utils.W2DArc;
import com.belmeza.geometry.parametric.utils.W2DLine;

import java.util.List;

public class ParametricConverter
{
    /**
     * Returns null for any type not listed in the switch, and also when the native constructor
     * yields 0. The caller owns the returned handle and disposes it, as PieceBuilder does once the
     * piece is built.
     */
    public static ParametricHandle create(IWParametric parametric, double scale)
    {
        switch (parametric.getType())
        {
            case BOX:
                return createBox((WBox)parametric, scale);
            case SPHERE:
                return createSphere((WSphere)parametric, scale);
            case CYLINDER:
                return createCylinder((WCylinder)parametric, scale);
            case CONE:
                return createCone((WCone)parametric, scale);
            case RHOMBUS:
                return createRhombus((WRhombus)parametric, scale);
            case REVOLUTION:
                return createRevolution((WRevolutionSolid)parametric, scale);
            case EXTRUSION:
                return createExtrusion((WExtrusionSolid)parametric, scale);
        }
        
        return null;
    }
    
    private static ParametricHandle createBox(WBox box, double scale)
    {
        // Semi-extensions are passed, not full sizes. For example, an X semi-extension of 2 with
        // scale 0.5 is sent as 1.0f.
        return wrapHandle(WVxLibrary.newBox((float)(box.getXSemiExtension() * scale), (float)(box.getYSemiExtension() * scale),
                                            (float)(box.getZSemiExtension() * scale)));
    }
    
    private static ParametricHandle createCylinder(WCylinder cylinder, double scale)
    {
        return wrapHandle(WVxLibrary.newCylinder((float)(cylinder.getRadius() * scale), (float)(cylinder.getHeight() * scale)));
    }
    
    private static ParametricHandle createCone(WCone cone, double scale)
    {
        return wrapHandle(WVxLibrary.newCone((float)(cone.getRadius() * scale), (float)(cone.getHeight() * scale)));
    }
    
    private static ParametricHandle createSphere(WSphere sphere, double scale)
    {
        return wrapHandle(WVxLibrary.newSphere((float)(sphere.getRadius() * scale)));
    }
    
    private static ParametricHandle createRhombus(WRhombus rhombus, double scale)
    {
        return wrapHandle(WVxLibrary.newRhombus((float)(rhombus.getXSemiExtension() * scale),
                                                  (float)(rhombus.getYSemiExtension() * scale), 
                                                  (float)(rhombus.getZSemiExtension() * scale)));
    }
    
    private static ParametricHandle createRevolution(WRevolutionSolid solid, double scale)
    {
        ProfileList rl = buildProfiles(solid.getProfiles(), scale);
        ParametricHandle parametricHandle = wrapHandle(WVxLibrary.newRevolution(rl.handle));

        // The profile list is only needed for the native constructor call, so it is disposed
        // straight after, whether or not a solid was created.
        rl.dispose();
        
        return parametricHandle;
    }
    
    private static ParametricHandle createExtrusion(WExtrusionSolid solid, double scale)
    {
        ProfileList temp = buildProfiles(solid.getProfiles(), scale);
        ParametricHandle parametricHandle = wrapHandle(WVxLibrary.newExtrusion(temp.handle,
                                                                              (float)(solid.getHeight() * scale)));

        temp.dispose();
        
        return parametricHandle;
    }
    
    /**
     * Converts each line or arc segment, in order, into the native list, scaling start and end
     * points and the arc's ray. The arc's minAngle flag is passed as is. Segments of any other
     * type are skipped.
     */
    private static ProfileList buildProfiles(List<AW2DProfile> profiles, double scale)
    {
        ProfileList list = new ProfileList();

        AW2DProfile p;
        for (int i = 0, size = profiles.size(); i < size; i++)
        {
            p = profiles.get(i);
            switch (p.getType())
            {
                case LINE:
                    W2DLine line = (W2DLine) p;
                    list.addLine((float) (line.start.x * scale), (float) (line.start.y * scale),
                                 (float) (line.end.x * scale), (float) (line.end.y * scale));
                    break;
                case ARC:
                    W2DArc arc = (W2DArc) p;
                    list.addArc((float) (arc.start.x * scale), (float) (arc.start.y * scale),
                                (float) (arc.end.x * scale), (float) (arc.end.y * scale),
                                (float) (arc.ray * scale), arc.minAngle);
                    break;
            }
        }
        
        return list;
    }
    
    private static ParametricHandle wrapHandle(long handle)
    {
        // A 0 handle from the native side means nothing was created, which is reported as null to
        // callers.
        return (handle != 0) ? new ParametricHandle(handle) : null;
    }
}
