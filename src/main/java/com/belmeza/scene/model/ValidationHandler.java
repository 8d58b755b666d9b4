/*
 * Records that a validation event happened and where, and returns false so JAXB stops
 * unmarshalling at the first event; reset clears only the flag, keeping the last locator.
 */
package com.belmeza.scene.model;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;

class ValidationHandler implements ValidationEventHandler{
  final XmlLoader owner;
  boolean                     hasErrors;
  ValidationEventLocator      lastLocator;

  ValidationHandler(XmlLoader loader){
    owner=loader;
    hasErrors=false;
  }

  @Override
  public boolean handleEvent(ValidationEvent event) {
    hasErrors=true;
    lastLocator=event.getLocator();
    return false;
  }

  public void reset(){hasErrors=false;}
}
