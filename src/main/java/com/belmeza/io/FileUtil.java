/*
 * Static file helper; isRegularFile is true only for a non-null File that exists and is not a
 * directory.
 */
package com.belmeza.io;

import java.io.File;

public class FileUtil {
	  private static boolean verbose = false;
	  private static boolean enabled = true;
	  
	  private static boolean isWindows = System.getProperty("os.name").startsWith("Windows");
	  public static boolean isRegularFile(File f) {
		  return f!=null && f.exists() && !f.isDirectory() ;
	  }
}
