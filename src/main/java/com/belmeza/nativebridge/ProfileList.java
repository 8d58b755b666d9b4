/*
 * Native list of 2D profile segments used to build revolution and extrusion solids. Each line is
 * added by its start and end points, and each arc also takes a ray and a boolean flag.
 */
package com.belmeza.nativebridge;

import com.belmeza.csg.NativeHandle;

public class ProfileList extends NativeHandle
{
   public ProfileList()
   {
      super(WVxLibrary.newProfileList());
   }
   
   @Override
   protected void releaseNative(long handle)
   {
      WVxLibrary.disposeProfileList(handle);
   }
   
   public void addLine(final float sx, final float sy, final float dx, final float dy)
   {
      WVxLibrary.ProfileList_addLine(handle, sx, sy, dx, dy);
   }
   
   public void addArc(final float sx, final float sy, final float dx, final float dy, final float ray, final boolean longer)
   {
      WVxLibrary.ProfileList_addArc(handle, sx, sy, dx, dy, ray, longer);
   }
}
