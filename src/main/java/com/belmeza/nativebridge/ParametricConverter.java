/*
 * Turns parametric solid descriptions into native solids, multiplying every length by the given
 * scale and narrowing it to float before the matching WVxLibrary constructor runs. convert picks a
 * converter by the solid's type. Revolution and extrusion solids first build a temporary native
 * ProfileList from their 2D segments, pass its handle, then dispose it. Every result goes through
 * wrap, so a zero native handle becomes null.
 */
package com.belmeza.nativebridge;

import com.belmeza.csg.ParametricHandle;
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
    * Returns null for an unhandled type or when the native constructor yields zero; the cast in
    * each case relies on getType matching the concrete class.
    */
   public static ParametricHandle convert(final IWParametric p, final double scale)
   {
      switch (p.getType()) {
         case BOX:
            return convertBox((WBox) p, scale);
         case SPHERE:
            return convertSphere((WSphere) p, scale);
         case CYLINDER:
            return convertCylinder((WCylinder) p, scale);
         case CONE:
            return convertCone((WCone) p, scale);
         case RHOMBUS:
            return convertRhombus((WRhombus) p, scale);
         case REVOLUTION:
            return convertRevolution((WRevolutionSolid) p, scale);
         case EXTRUSION:
            return convertExtrusion((WExtrusionSolid) p, scale);
         default:
            return null;
      }
   }
    
   private static ParametricHandle convertBox(final WBox box, final double scale)
   {
      // Each semi-extension is scaled on its own, so a 2.0 semi-extension at scale 0.5 reaches the
      // native box as 1.0f.
      return wrap(WVxLibrary.newBox((float) (box.getXSemiExtension() * scale), (float) (box.getYSemiExtension() * scale), (float) (box.getZSemiExtension() * scale)));
   }
   
   private static ParametricHandle convertCylinder(final WCylinder cyl, final double scale)
   {
      return wrap(WVxLibrary.newCylinder((float) (cyl.getRadius() * scale), (float) (cyl.getHeight() * scale)));
      
   }
   
   private static ParametricHandle convertCone(final WCone cone, final double scale)
   {
      return wrap(WVxLibrary.newCone((float) (cone.getRadius() * scale), (float) (cone.getHeight() * scale)));
   }
   
   private static ParametricHandle convertSphere(final WSphere sph, final double scale)
   {
      return wrap(WVxLibrary.newSphere((float) (sph.getRadius() * scale)));
   }
   
   private static ParametricHandle convertRhombus(final WRhombus rhom, final double scale)
   {
      return wrap(WVxLibrary.newRhombus((float) (rhom.getXSemiExtension() * scale), (float) (rhom.getYSemiExtension() * scale), (float) (rhom.getZSemiExtension() * scale)));
   }
   
   private static ParametricHandle convertRevolution(final WRevolutionSolid rev, final double scale)
   {
      // The profile list lives only for the native constructor call and is disposed as soon as
      // that call returns.
      final ProfileList list = convertProfiles(rev.getProfiles(), scale);
      final ParametricHandle res = wrap(WVxLibrary.newRevolution(list.handle));
      list.dispose();
      return res;
   }
   
   private static ParametricHandle convertExtrusion(final WExtrusionSolid ext, final double scale)
   {
      final ProfileList list = convertProfiles(ext.getProfiles(), scale);
      // Only the height is scaled here; the profile coordinates were already scaled while the list
      // was built.
      final ParametricHandle res = wrap(WVxLibrary.newExtrusion(list.handle, (float) (ext.getHeight() * scale)));
      list.dispose();
      return res;
   }
   
   /**
    * Appends segments in list order; segment types other than arc and line are skipped without
    * error.
    */
   private static ProfileList convertProfiles(final List<AW2DProfile> subs, final double scale)
   {
      final ProfileList list = new ProfileList();
      final int scount = subs.size();
      for (int i = 0; i < scount; i++) {
         final AW2DProfile subp = subs.get(i);
         switch (subp.getType()) {
            case ARC: {
               final W2DArc arc = (W2DArc) subp;
               // The endpoints and ray are scaled, but minAngle is passed unchanged as the arc's
               // boolean flag.
               list.addArc((float) (arc.start.x * scale), (float) (arc.start.y * scale), (float) (arc.end.x * scale), (float) (arc.end.y * scale), (float) (arc.ray * scale), arc.minAngle);
               break;
            }
            case LINE: {
               final W2DLine line = (W2DLine) subp;
               list.addLine((float) (line.start.x * scale), (float) (line.start.y * scale), (float) (line.end.x * scale), (float) (line.end.y * scale));
               break;
            }
            default:
               break;
         }
      }
      return list;
   }
   
   /**
    * Zero means the native side created nothing, so callers get null instead of a handle object.
    */
   private static ParametricHandle wrap(final long handle)
   {
      return handle != 0 ? new ParametricHandle(handle) : null;
   }
}
