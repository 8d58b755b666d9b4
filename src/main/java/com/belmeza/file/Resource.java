package com.belmeza.file;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * length() returns 0L for a missing resource, so use exists() to tell it apart from an empty one.
 */
public interface Resource {
  /**
   *
   * @return the length of the resource file, or 0L if it does not exist
   */
  public long length();

  /**
   * Opens the input stream of this resource
   *
   * @throws FileNotFoundException if the resource cannot be opened
   */
  public InputStream open() throws FileNotFoundException;

  /**
   * Creates a child resource with a path relative to this resource
   */
  public Resource child(String path);

  /**
   * Creates a sibling resource of the same type of the actual resource
   */
  public Resource sibling(String name);

  /**
   *
   * @return true if the resource exists
   */
  public boolean exists();

  public String getPath();
}
