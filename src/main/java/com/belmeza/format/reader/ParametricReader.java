package com.belmeza.format.reader;

import com.belmeza.file.Resource;
import com.belmeza.geometry.model.Boundable;

import java.io.IOException;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

/**
 * Reads the geometry of one resource (VRML, binary shape or parametric XML); GeometryCache keeps one per format.
 */
public interface ParametricReader {

  /**
   * Returns the geometry of the resource. The declared exceptions cover I/O, JAXB binding and SAX
   * parsing failures.
   */
  Boundable read(Resource resource) throws IOException, JAXBException, SAXException;
}
