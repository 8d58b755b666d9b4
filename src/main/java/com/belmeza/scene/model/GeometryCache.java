package com.belmeza.scene.model;

import com.belmeza.file.Resource;
import com.belmeza.format.reader.ParametricReader;
import com.belmeza.geometry.model.Boundable;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

/**
 * Static, process-wide geometry cache keyed by resource, together with a registry of readers keyed
 * by source type. None of it is synchronized.
 */
public class GeometryCache {
  private static HashMap<Resource,Boundable> geometries=new HashMap<Resource,Boundable>();
  private static final HashMap<String,ParametricReader> sources=new HashMap<String,ParametricReader>();

  public static void registerSource(String key,ParametricReader loader){
    sources.put(key,loader);
  }

  public static void unregisterSource(String key){
    sources.remove(key);
  }

  /**
   * Fetch a boundable object from cache.
   *
   * @param location a resource location key
   * @param key      the type of source
   * @return a complete set of geometries represented by the location, or null if loading failed
   * @throws IOException  if loading failed
   * @throws JAXBException
   * @throws SAXException
   */
  public static Boundable getGeometry(Resource location,String key) throws IOException, JAXBException, SAXException {
    if(location==null){return null;}
    // Lookup uses the location only, so asking for a cached location with a different key returns
    // the set loaded first.
    Boundable _set=geometries.get(location);
    if(_set==null){
      ParametricReader loader=sources.get(key);
      // An unknown source type or a null read result returns null and caches nothing, so a later
      // call tries again.
      if(loader==null){return null;}
      _set=loader.read(location);
      if(_set==null){return null;}
      geometries.put(location,_set);
    }
    return _set;
  }

  public static void clearGeometries() {
    geometries.clear();
  }
}
