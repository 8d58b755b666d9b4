/*
 * Reads the current OpenGL error state once, prints a readable name for any error flag to standard
 * error, and tells the caller whether an error was present; it keeps no state and can be called
 * after any GL step.
 */
package com.belmeza.render.core;

import javax.media.opengl.GL;

public class GLErrorChecker {
  public static boolean checkGlError(GL gl){
    boolean errorOccurs=false;
    // glGetError returns and clears one flag per call, so only one pending error is reported here;
    // any others stay queued for later checks.
    switch(gl.glGetError()){
      case GL.GL_NO_ERROR:
        errorOccurs=false;
        break;
      case GL.GL_INVALID_ENUM:
        errorOccurs=true;
        System.err.println("OpenGL error: GL_INVALID_ENUM.");
        break;
      case GL.GL_INVALID_VALUE:
        errorOccurs=true;
        System.err.println("OpenGL error: GL_INVALID_VALUE.");
        break;
      case GL.GL_INVALID_OPERATION:
        errorOccurs=true;
        System.err.println("OpenGL error: GL_INVALID_OPERATION.");
        break;
      case GL.GL_STACK_OVERFLOW:
        errorOccurs=true;
        System.err.println("OpenGL error: GL_STACK_OVERFLOW.");
        break;
      case GL.GL_STACK_UNDERFLOW:
        errorOccurs=true;
        System.err.println("OpenGL error: GL_STACK_UNDERFLOW.");
        break;
      case GL.GL_OUT_OF_MEMORY:
        errorOccurs=true;
        System.err.println("OpenGL error: GL_OUT_OF_MEMORY.");
        break;
      case GL.GL_TABLE_TOO_LARGE:
        errorOccurs=true;
        System.err.println("OpenGL error: GL_TABLE_TOO_LARGE.");
        break;
      default:
        System.err.println("Unknown OpenGL error.");
        errorOccurs=true;
        break;
    }
    return errorOccurs;
  }
}
