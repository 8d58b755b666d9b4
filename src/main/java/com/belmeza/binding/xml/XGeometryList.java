/*
 * Holds the repeated geometry elements of a geometries block in document order, so a body can
 * carry several geometries.
 */
package com.belmeza.binding.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-geometry-list", propOrder = {
    "geometryArray"
})
public class XGeometryList {

    @XmlElement(name = "geometry")
    protected List<XGeometry> geometryArray;

    // Created on first access, so this getter never returns null and also serves as the way to add
    // entries.
    public List<XGeometry> getGeometryArray() {
        if (geometryArray == null) {
            geometryArray = new ArrayList<XGeometry>();
        }
        return this.geometryArray;
    }

    // An empty list counts as unset, just like null. unsetGeometryArray drops the list, so the
    // next get starts a new one.
    public boolean isSetGeometryArray() {
        return ((this.geometryArray != null) && (!this.geometryArray.isEmpty()));
    }

    public void unsetGeometryArray() {
        this.geometryArray = null;
    }

}
