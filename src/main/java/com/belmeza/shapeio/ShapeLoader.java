/*
 * Adapts ShapeFileReader to the ParametricReader interface by wrapping the groups read from a
 * resource in one GroupedShape, and returns null when the reader found no valid shape data.
 */
package com.belmeza.shapeio;

import com.belmeza.file.Resource;
import com.belmeza.format.reader.ParametricReader;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;

import java.io.IOException;
import java.util.List;

public class ShapeLoader implements ParametricReader {

  @Override
  public Boundable read(Resource file) throws IOException {
    List<Group2> shapes = ShapeFileReader.readShapes(file);
    return shapes != null ? new GroupedShape(shapes) : null;
  }
}
