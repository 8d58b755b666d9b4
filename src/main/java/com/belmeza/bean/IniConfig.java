/*
 * Loads key-value settings from a properties file under the ddd.home directory; a missing or
 * unreadable file leaves the settings empty, so lookups fall back.
 */
package com.belmeza.bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

@SuppressWarnings("deprecation")
class IniConfig {

  private Properties props = new Properties();

  IniConfig(String fileName) {
    File file = new File(System.getProperty("ddd.home"), fileName);

    try {
      if (Simulation.debugEnabled) {
        System.out.println("Loading settings from " + file.getCanonicalPath());
      }
      if (file.exists()) {
        try (FileInputStream stream = new FileInputStream(file)) {
          props.load(stream);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  boolean getBoolean(String key, boolean defValue) {
    String prop = props.getProperty(key);
    // Only "true", in any letter case, parses as true; any other present value gives false.
    return prop != null ? Boolean.parseBoolean(prop) : defValue;
  }

  Float getFloat(String key) {
    String v = props.getProperty(key);
    try {
      // A missing key or unparseable text throws here and yields null.
      return new Float(v);
    } catch (Exception ex) {
      return null;
    }
  }

}
