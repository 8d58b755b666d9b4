/*
 * Gathers the JOGL package details and the driver's vendor, renderer, version and extension
 * string, prints most of them to standard output, and records three extension checks in public
 * fields. getInstance builds the object on its first call with the GL it is given; later calls
 * return that same object and never use their argument.
 */
package com.belmeza.render.core;

import javax.media.opengl.GL;

public final class GLInfo {
  public String implementationTitle;
  public String implementationVersion;
  public String implementationVendor;
  public String glVendor;
  public String glVersion;
  public String glRenderer;
  public String glExtensions;
  public boolean multiDrawArraysSupported=false;
  public boolean vertexBufferObjectSupported=false;
  public boolean vertexArraySupported=false;
  private static GLInfo instance=null;

  public static GLInfo getInstance(GL gl) {
    if(instance==null) {instance=new GLInfo(gl);}
    return instance;
  }

  GLInfo(GL gl) {
    Package p=Package.getPackage("javax.media.opengl");
    implementationTitle=p.getImplementationTitle();
    implementationVersion=p.getImplementationVersion();
    implementationVendor=p.getImplementationVendor();
    System.out.printf("%s %s (%s)%n",implementationTitle,implementationVersion,implementationVendor);

    System.out.println("OpenGL Driver Info:");
    glVendor=gl.glGetString(GL.GL_VENDOR);
    System.out.println("\tVendor = \""+glVendor+"\"");
    glRenderer=gl.glGetString(GL.GL_RENDERER);
    System.out.println("\tRenderer = \""+glRenderer+"\"");
    glVersion=gl.glGetString(GL.GL_VERSION);
    System.out.println("\tVersion = \""+glVersion+"\"");
    glExtensions=gl.glGetString(GL.GL_EXTENSIONS);
    // Multi-draw counts as supported only when the extension is listed and the glMultiDrawArrays
    // entry point also resolves.
    multiDrawArraysSupported=checkExtension(gl,"GL_EXT_multi_draw_arrays","glMultiDrawArrays");
    System.out.println("\tglMultiDrawArrays = "+multiDrawArraysSupported);
    vertexArraySupported=gl.isExtensionAvailable("GL_EXT_vertex_array");
    vertexBufferObjectSupported=gl.isExtensionAvailable("GL_ARB_vertex_buffer_object");
  }

  private static boolean checkExtension(GL gl,String extension,String... funcs) {
    boolean support=gl.isExtensionAvailable(extension);
    try {
      // Each function's availability is ANDed in, so one missing function makes the result false;
      // an exception is printed and the value reached so far is returned.
      for(String func:funcs) {support&=gl.isFunctionAvailable(func);}
    } catch(Exception exc) {System.err.println(exc.toString());}
    return support;
  }
}
