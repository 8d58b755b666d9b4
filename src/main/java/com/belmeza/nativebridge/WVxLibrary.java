/*
 * Static JNI bridge to the native geometry library. The static initializer loads the library and
 * calls init(false). nativeLoaded, read by isInit, becomes true only if both steps succeed, and
 * failures are printed instead of thrown. Native constructors return long handles, which the
 * wrapper classes treat as failed when zero. Per-object calls take that handle first, and each
 * dispose method frees one kind of handle.
 */
package com.belmeza.nativebridge;

import com.belmeza.geometry.parametric.utils.W2DPoint;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class WVxLibrary
{
   private static boolean nativeLoaded = false;
   public static boolean enabled = true;
   
   static {
      try {
         System.loadLibrary("d3native");
         init(false);
         nativeLoaded = true;
         System.out.println("*** DDD Native Library ***");
      } catch (final Exception | UnsatisfiedLinkError e) {
    	  e.printStackTrace();
      }
   }
   
   /**
    * Returns the hardware address of the first interface enumerated, as two uppercase hex digits
    * per byte, so six bytes give twelve characters; returns null when there are no interfaces.
    */
   public static String getMacAddress() throws SocketException {
	   Enumeration ifaces = NetworkInterface.getNetworkInterfaces();
		while(ifaces.hasMoreElements()) {
			NetworkInterface iface = (NetworkInterface)ifaces.nextElement();
			
			byte[] hardwareAddress = iface.getHardwareAddress();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < hardwareAddress.length; i++) {
				sb.append(String.format("%02X", hardwareAddress[i]));
			}
			return sb.toString();
		}
		return null;
	}

   public static boolean isInit()
   {
      return nativeLoaded;
   }
   
   /**
    * Called once from the static initializer, with false.
    */
   public static native void init(final boolean activate);
   
   public static native String getMachineId();
   
   public static native long getDiskId();
   
   // Parametrics
   static native long newBox(float a, float b, float c);
   
   static native long newRhombus(float a, float b, float c);
   
   static native long newCone(float ray, float h);
   
   static native long newCylinder(float ray, float h);
   
   static native long newSphere(float ray);
   
   static native long newExtrusion(long profileList, float h);
   
   static native long newRevolution(long profileList);
   
   // PointList
   static native long newPointList();
   
   // ConcaveSplitter
   static native long newConcaveSplitter(long pointList);
   
   /**
    * Piece passes its parametric handle here, along with a float that the builder supplies as its
    * tolerance.
    */
   static native long newPiece(long parametricHandle, float scale);
   
   static native long newPieceTriShaper(long triangleHandle, float scale);
   
   // ProfileList
   static native long newProfileList();
   
   // Tool
   static native long newTool(long piece, float sweptGap);
   
   // Triangle Shaper
   static native long newTriangleShaper();
   
   // Work space
   static native long newWorkSpace(float scale);
   
   // ConcaveSplitter
   static native void ConcaveSplitter_deconcavize(long chandle, boolean force);
   
   static native int ConcaveSplitter_size(long chandle);
   
   /**
    * A zero result means no list exists at that index, and ConcaveSplitter.getPoints then returns
    * an empty list.
    */
   static native long ConcaveSplitter_getPointList(long chandle, int index);
   
   // PointList
   static native void PointList_add(long phandle, float x, float y);
   
   /**
    * Returns a Java W2DPoint built on the native side for each index below the count.
    */
   static native W2DPoint PointList_getPoint(long phandle, int index);
   
   static native int PointList_getPointCount(long phandle);
   
   // Piece
   static native void Piece_updateFaces(long phandle, boolean force);
   
   /**
    * pass is the render context's pass index.
    */
   static native void Piece_render(long phandle, int pass);
   
   static native void Piece_setSkip(long phandle, int score);
   
   static native boolean Piece_isActive(long phandle);
   
   static native void Piece_setActive(long phandle, boolean active);
   
   static native long Piece_getTriangleCount(long phandle);
   
   static native long Piece_getMemoryUsage(long phandle);
   
   static native void Piece_setColor(long phandle, float r, float g, float b);
   
   static native void Piece_setToolColorsEnabled(long phandle, boolean enabled);
   
   /**
    * On success, outhandles receives two piece handles, one of which may equal phandle;
    * Piece.splitPlane swaps handles in that case.
    */
   static native boolean Piece_splitPlane(long phandle, boolean normalDir, double nx, double ny, double nz, double d, long[] outhandles);
   
   static native boolean Piece_splitPiece(long phandle, float dx, float dy, float dz, boolean normalDir, long[] outhandles);
   
   /**
    * Takes the region's minimum corner, then its maximum corner.
    */
   static native boolean Piece_isEmpty(long phandle, float sx, float sy, float ss, float dx, float dy, float dz);
   
   /**
    * Fills six floats, the center x, y, z followed by the half extents, which Piece turns into min
    * and max values.
    */
   static native void Piece_getBoudingVolume(long phandle, float[] bounds);
   
   // ProfileList
   static native void ProfileList_addLine(long lhandle, float sx, float sy, float ex, float ey);
   
   /**
    * cx and cy receive the arc's start point from ParametricConverter, and longer receives the
    * arc's minAngle value.
    */
   static native void ProfileList_addArc(long lhandle, float cx, float cy, float ex, float ey, float ray, boolean longer);
   
   // Rigid Solid
   static native void RS_setTransform(long rshandle, float[] matrix);
   
   // Tool
   static native void Tool_setActive(final long thandle, final boolean active);
   
   static native boolean Tool_isActive(final long thandle);
   
   static native void Tool_setColor(long thandle, float r, float g, float b);
   
   static native void Tool_setSweptGap(long thandle, float f);
   
   static native void Tool_setId(long thandle, String id);
   
   // Triangle Shaper
   static native void TriangleShaper_setBounds(long tshandle, float sx, float sy, float sz, float dx, float dy, float dz);
   
   static native void TriangleShaper_sort(long tshandle);
   
   /**
    * Each face is three vertices flattened into nine floats.
    */
   static native void TriangleShaper_addFace(long tshandle, float p1x, float p1y, float p1z, float p2x, float p2y, float p2z, float p3x, float p3y, float p3z);
   
   // WorkSpace
   static native boolean WorkSpace_performWork(long wshandle);
   
   /**
    * Registers a piece handle under a name; Piece.splitPlane pairs this with removePiece when its
    * handle changes.
    */
   static native void WorkSpace_addPiece(long wshandle, String name, long phandle);
   
   static native void WorkSpace_removePiece(long wshandle, long phandle);
   
   static native void WorkSpace_addTool(long wshandle, long thandle);
   
   static native void WorkSpace_removeTool(long wshandle, long thandle);
   
   // Dispose Handle:
   static native void disposeConcaveSplitter(long chandle);
   
   static native void disposePointList(long plhandle);
   
   static native void disposeParametric(long phandle);
   
   static native void disposePiece(long phandle);
   
   static native void disposeProfileList(long lhandle);
   
   static native void disposeTool(long thandle);
   
   static native void disposeTriangleShaper(long tshandle);
   
   static native void disposeWorkSpace(long wshandle);
}
