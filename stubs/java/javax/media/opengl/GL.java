/*
 * Imitates JOGL's GL as a class rather than an interface. The drawing and state calls have empty
 * bodies. Only the two name generators keep counters, which hand out rising names per GL object.
 */
package javax.media.opengl;

/**
 * Stands for JOGL 1.1.1's javax.media.opengl.GL (an interface there), whose native libraries are not served for
 * this machine: the GL calls the program makes, which draw nothing, and the GL_ constants it names, with their
 * OpenGL values.
 */
public class GL {
    public static final int GL_NO_ERROR = 0;
    public static final int GL_LINES = 0x0001;
    public static final int GL_TRIANGLES = 0x0004;
    public static final int GL_QUADS = 0x0007;
    public static final int GL_POLYGON_BIT = 0x00000008;
    public static final int GL_DEPTH_BUFFER_BIT = 0x00000100;
    public static final int GL_STENCIL_BUFFER_BIT = 0x00000400;
    public static final int GL_POLYGON = 0x0009;
    public static final int GL_EQUAL = 0x0202;
    public static final int GL_GEQUAL = 0x0206;
    public static final int GL_ALWAYS = 0x0207;
    public static final int GL_FRONT = 0x0404;
    public static final int GL_BACK = 0x0405;
    public static final int GL_FRONT_AND_BACK = 0x0408;
    public static final int GL_INVALID_ENUM = 0x0500;
    public static final int GL_INVALID_VALUE = 0x0501;
    public static final int GL_INVALID_OPERATION = 0x0502;
    public static final int GL_STACK_OVERFLOW = 0x0503;
    public static final int GL_STACK_UNDERFLOW = 0x0504;
    public static final int GL_OUT_OF_MEMORY = 0x0505;
    public static final int GL_POLYGON_STIPPLE = 0x0B42;
    public static final int GL_CULL_FACE = 0x0B44;
    public static final int GL_LIGHTING = 0x0B50;
    public static final int GL_LIGHT_MODEL_AMBIENT = 0x0B53;
    public static final int GL_DEPTH_TEST = 0x0B71;
    public static final int GL_STENCIL_TEST = 0x0B90;
    public static final int GL_NORMALIZE = 0x0BA1;
    public static final int GL_ALPHA_TEST = 0x0BC0;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_TEXTURE_2D = 0x0DE1;
    public static final int GL_AMBIENT = 0x1200;
    public static final int GL_DIFFUSE = 0x1201;
    public static final int GL_SPECULAR = 0x1202;
    public static final int GL_CONSTANT_ATTENUATION = 0x1207;
    public static final int GL_LINEAR_ATTENUATION = 0x1208;
    public static final int GL_QUADRATIC_ATTENUATION = 0x1209;
    public static final int GL_COMPILE = 0x1300;
    public static final int GL_EMISSION = 0x1600;
    public static final int GL_SHININESS = 0x1601;
    public static final int GL_MODELVIEW = 0x1700;
    public static final int GL_PROJECTION = 0x1701;
    public static final int GL_TEXTURE = 0x1702;
    public static final int GL_LINE = 0x1B01;
    public static final int GL_FILL = 0x1B02;
    public static final int GL_SMOOTH = 0x1D01;
    public static final int GL_KEEP = 0x1E00;
    public static final int GL_REPLACE = 0x1E01;
    public static final int GL_INCR = 0x1E02;
    public static final int GL_VENDOR = 0x1F00;
    public static final int GL_RENDERER = 0x1F01;
    public static final int GL_VERSION = 0x1F02;
    public static final int GL_EXTENSIONS = 0x1F03;
    public static final int GL_RGB = 0x1907;
    public static final int GL_RGBA = 0x1908;
    public static final int GL_MODULATE = 0x2100;
    public static final int GL_TEXTURE_ENV_MODE = 0x2200;
    public static final int GL_TEXTURE_ENV = 0x2300;
    public static final int GL_LINEAR = 0x2601;
    public static final int GL_TEXTURE_MAG_FILTER = 0x2800;
    public static final int GL_TEXTURE_MIN_FILTER = 0x2801;
    public static final int GL_TEXTURE_WRAP_S = 0x2802;
    public static final int GL_TEXTURE_WRAP_T = 0x2803;
    public static final int GL_REPEAT = 0x2901;
    public static final int GL_N3F_V3F = 0x2A25;
    public static final int GL_T2F_N3F_V3F = 0x2A2B;
    public static final int GL_CLIP_PLANE0 = 0x3000;
    public static final int GL_LIGHT0 = 0x4000;
    public static final int GL_TABLE_TOO_LARGE = 0x8031;
    public static final int GL_POLYGON_OFFSET_FILL = 0x8037;
    public static final int GL_RESCALE_NORMAL = 0x803A;
    public static final int GL_VERTEX_ARRAY = 0x8074;
    public static final int GL_NORMAL_ARRAY = 0x8075;
    public static final int GL_TEXTURE_COORD_ARRAY = 0x8078;
    public static final int GL_CLAMP_TO_EDGE = 0x812F;
    public static final int GL_LIGHT_MODEL_COLOR_CONTROL = 0x81F8;
    public static final int GL_SEPARATE_SPECULAR_COLOR = 0x81FA;
    public static final int GL_ARRAY_BUFFER_ARB = 0x8892;
    public static final int GL_STATIC_DRAW_ARB = 0x88E4;

    /** Display list names handed out by glGenLists; 0 is never one. */
    private int lastList;

    /** Buffer object names handed out by glGenBuffersARB; 0 is never one. */
    private int lastBuffer;

    public void glAlphaFunc(int func, float ref) {}
    public void glBegin(int mode) {}
    public void glBindBufferARB(int target, int buffer) {}
    public void glBufferDataARB(int target, int size, java.nio.Buffer data, int usage) {}
    public void glCallList(int list) {}
    public void glClear(int mask) {}
    public void glClearStencil(int s) {}
    public void glClipPlane(int plane, double[] equation, int equation_offset) {}
    public void glColor3f(float red, float green, float blue) {}
    public void glColor3fv(float[] v, int v_offset) {}
    public void glColor4f(float red, float green, float blue, float alpha) {}
    public void glColor4fv(float[] v, int v_offset) {}
    public void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {}
    public void glCullFace(int mode) {}
    public void glDeleteBuffersARB(int n, int[] buffers, int buffers_offset) {}
    public void glDeleteLists(int list, int range) {}
    public void glDepthMask(boolean flag) {}
    public void glDisable(int cap) {}
    public void glDisableClientState(int cap) {}
    public void glDrawArrays(int mode, int first, int count) {}
    public void glEnable(int cap) {}
    public void glEnd() {}
    public void glEndList() {}

    public synchronized void glGenBuffersARB(int n, int[] buffers, int buffers_offset) {
        for (int k = 0; k < n; k++)
            buffers[buffers_offset + k] = ++lastBuffer;
    }

    /**
     * Unlike OpenGL, which returns 0 when range is 0 or negative, this returns lastList + 1 and
     * moves the counter by range; for example, range 0 after 3 lists gives 4 with no list
     * reserved.
     */
    public synchronized int glGenLists(int range) {
        int first = lastList + 1;
        lastList += range;
        return first;
    }

    /**
     * Always reports no error, where a real GL returns the errors it has recorded.
     */
    public int glGetError() {
        return GL_NO_ERROR;
    }

    /**
     * Gives null for every name, where a real context gives its vendor, renderer, version or
     * extension string.
     */
    public String glGetString(int name) {
        return null;
    }

    public void glInterleavedArrays(int format, int stride, java.nio.Buffer pointer) {}
    public void glInterleavedArrays(int format, int stride, long pointer_buffer_offset) {}
    public void glLightModelfv(int pname, float[] params, int params_offset) {}
    public void glLightModeli(int pname, int param) {}
    public void glLightf(int light, int pname, float param) {}
    public void glLightfv(int light, int pname, float[] params, int params_offset) {}
    public void glLineWidth(float width) {}
    public void glLoadIdentity() {}
    public void glLoadMatrixf(float[] m, int m_offset) {}
    public void glMaterialfv(int face, int pname, float[] params, int params_offset) {}
    public void glMateriali(int face, int pname, int param) {}
    public void glMatrixMode(int mode) {}
    public void glMultiDrawArrays(int mode, int[] first, int first_offset, int[] count, int count_offset, int primcount) {}
    public void glMultMatrixf(float[] m, int m_offset) {}
    public void glNewList(int list, int mode) {}
    public void glOrtho(double left, double right, double bottom, double top, double zNear, double zFar) {}
    public void glPolygonMode(int face, int mode) {}
    public void glPolygonOffset(float factor, float units) {}
    public void glPolygonStipple(java.nio.ByteBuffer mask) {}
    public void glPopAttrib() {}
    public void glPopMatrix() {}
    public void glPushAttrib(int mask) {}
    public void glPushMatrix() {}
    public void glRasterPos2f(float x, float y) {}
    public void glScaled(double x, double y, double z) {}
    public void glScalef(float x, float y, float z) {}
    public void glShadeModel(int mode) {}
    public void glStencilFunc(int func, int ref, int mask) {}
    public void glStencilOp(int fail, int zfail, int zpass) {}
    public void glTexEnvi(int target, int pname, int param) {}
    public void glTranslatef(float x, float y, float z) {}
    public void glVertex2f(float x, float y) {}
    public void glVertex3f(float x, float y, float z) {}

    /**
     * Reports every extension as missing, where a real GL answers from its context.
     */
    public boolean isExtensionAvailable(String glExtensionName) {
        return false;
    }

    public boolean isFunctionAvailable(String glFunctionName) {
        return false;
    }
}
