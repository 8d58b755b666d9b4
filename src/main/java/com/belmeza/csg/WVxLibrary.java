/*
 * Declares the JNI entry points of the native geometry library and loads it once, when the class
 * is first initialized. Native objects are created through the new* methods, which return long
 * handles, driven through Type_method calls that take that handle first, and freed through the
 * dispose* methods. The wrapper classes in this package hold those handles. The class also reports
 * whether loading succeeded and can build a hex string from a network interface's hardware
 * address.
 */
package com.belmeza.csg;

import com.belmeza.geometry.parametric.utils.W2DPoint;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class WVxLibrary
{
    /**
     * True only when the library loaded and init ran without throwing.
     */
    private static boolean loaded = false;
    
    public static boolean enabled = true;
    
    static
    {
        // Load and initialize the native library
        try
        {
            System.loadLibrary("d3native");
            // init runs right after loading, before any other native call. If either step throws,
            // loaded stays false and the failure is only printed, so later native calls throw
            // UnsatisfiedLinkError if the library never loaded.
            init(false);
            loaded = true;

            System.out.println("*** DDD Native Library ***");
        }
        catch (Exception | UnsatisfiedLinkError ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Takes the first interface the JDK enumerates and writes each byte of its hardware address as
     * two upper-case hex digits with no separators; for example, bytes 0x0A and 0xFF give "0AFF".
     * Returns null when the enumeration is empty.
     */
    public static String getMacAddress() throws SocketException
    {
        Enumeration<NetworkInterface> networkInterfaces = java.net.NetworkInterface.getNetworkInterfaces();
        if (networkInterfaces.hasMoreElements())
        {
            // Only the first network interface is used
            NetworkInterface network = networkInterfaces.nextElement();
            byte[] mac = network.getHardwareAddress();

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++)
                sb.append(String.format("%02X", mac[i])); 
            
            return sb.toString();
        }

        return null;
    }

    /**
     * Lets callers check whether native calls are usable before making them.
     */
    public static boolean isInit()
    {
        return loaded;
    }

    /*           W2PU                   */
    public native static void init(boolean testKey);
    public native static String getMachineId();
    public native static long getDiskId();

    /*           W2Parametric                   */
    static native long newBox(float width, float height, float depth);
    static native long newRhombus(float width, float height, float depth);
    static native long newCone(float ray, float height);
    static native long newCylinder(float ray, float height);
    static native long newSphere(float ray);
    /**
     * Extrusion and revolution take a ProfileList handle. A 0 return from any of these
     * constructors is turned into null by ParametricConverter.
     */
    static native long newExtrusion(long profile, float height);
    static native long newRevolution(long profile);
    
    /*           Piece                   */
    static native long newPiece(long parametric, float uniformScale);
    /**
     * Piece constructors take a parametric or TriangleShaper handle, and the float argument is the
     * value callers name TESSELATION_MAX_LENGTH.
     */
    static native long newPieceTriShaper(long shaper, float uniformScale);
    
    /*           PointList                   */
    static native long newPointList();
    
    /*           ConcaveSplitter                   */
    static native long newConcaveSplitter(long points);
    
    /*           ProfileList                   */
    static native long newProfileList();
    
    /*           Tool                   */
    static native long newTool(long piece, float delta);
    
    /*           TriangleShaper                   */
    static native long newTriangleShaper();
    
    /*           Workspace                   */
    static native long newWorkSpace(float delta);
    
    /*           ConcaveSplitter                   */
    static native void ConcaveSplitter_deconcavize(long handle, boolean skipConvex);
    static native int ConcaveSplitter_size(long handle);
    static native long ConcaveSplitter_getPointList(long handle, int index);
    
    /*           PointList                   */
    static native void PointList_add(long handle, float x, float y);
    static native W2DPoint PointList_getPoint(long handle, int index);
    static native int PointList_getPointCount(long handle);

    /*           Piece                   */
    static native void Piece_updateFaces(long handle, boolean computeTopology);
    static native void Piece_render(long handle, int passIndex);
    static native void Piece_setSkip(long handle, int skip);
    static native boolean Piece_isActive(long handle);
    static native void Piece_setActive(long handle, boolean active);
    static native long Piece_getTriangleCount(long handle);
    static native long Piece_getMemoryUsage(long handle);
    static native void Piece_setColor(long handle, float red, float green, float blue);
    static native void Piece_setToolColorsEnabled(long handle, boolean enabled);
    /**
     * Both split calls fill a two-slot result array with piece handles. A false return makes Piece
     * return null without building a new object.
     */
    static native boolean Piece_splitPlane(long handle, boolean split, double nx, double ny, double nz, double offset, long[] result);
    static native boolean Piece_splitPiece(long handle, float x, float y, float z, boolean inverse, long[] result);
    static native boolean Piece_isEmpty(long handle, float x1, float y1, float z1, float x2, float y2, float z2);
    
    // No-op hook called before a piece is disposed on the GL thread.
    static void releaseHandle(long handle) { }

    /*           ProfileList                   */
    static native void ProfileList_addLine(long handle, float sx, float sy, float ex, float ey);
    static native void ProfileList_addArc(long handle, float sx, float sy, float ex, float ey, float ray, boolean styleMin);

    /*           RS                   */
    static native void RS_setTransform(long handle, float[] values);
    
    /*           Tool                   */
    static native void Tool_setActive(long handle, boolean active);
    static native boolean Tool_isActive(long handle);
    static native void Tool_setColor(long handle, float red, float green, float blue);
    static native void Tool_setSweptGap(long handle, float sweptGap);
    static native void Tool_setId(long handle, String id);

    /*          TriShaper                   */
    static native void TriangleShaper_setBounds(long handle, float minX, float minY, float minZ, float maxX, float maxY, float maxZ);
    static native void TriangleShaper_sort(long handle);
    static native void TriangleShaper_addFace(long handle, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3);
    
    
    /*          Workspace                   */
    static native boolean WorkSpace_performWork(long handle);
    /**
     * Pieces are registered under a name. Piece.splitPlane removes and re-adds an entry when it
     * swaps handles.
     */
    static native void WorkSpace_addPiece(long handle, String name, long piece);
    static native void WorkSpace_removePiece(long handle, long piece);
    static native void WorkSpace_addTool(long handle, long tool);
    static native void WorkSpace_removeTool(long handle, long tool);
    
    /*       Disposers                       */
    static native void disposeConcaveSplitter(long handle);
    /**
     * Each disposer frees a handle made by the matching new* constructor, and NativeHandle.dispose
     * zeroes the Java-side handle afterwards.
     */
    static native void disposePointList(long handle);
    static native void disposeParametric(long handle);
    static native void disposePiece(long handle);
    static native void disposeProfileList(long handle);
    static native void disposeTool(long handle);
    static native void disposeTriangleShaper(long handle);
    static native void disposeWorkSpace(long handle);

}
