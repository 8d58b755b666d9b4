/*
 * Wraps the repeated frame elements of a frames block as a list in document order.
 */
package com.belmeza.binding.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-frame-list", propOrder = {
    "framesArray"
})
public class XFrameList {

    @XmlElement(name = "frame")
    protected List<XFrame> framesArray;

    // Created lazily, so callers add frames through the returned list without a setter. A fresh
    // instance yields an empty list, never null.
    public List<XFrame> getFramesArray() {
        if (framesArray == null) {
            framesArray = new ArrayList<XFrame>();
        }
        return this.framesArray;
    }

    // Empty and null both count as unset.
    public boolean isSetFramesArray() {
        return ((this.framesArray != null) && (!this.framesArray.isEmpty()));
    }

    public void unsetFramesArray() {
        this.framesArray = null;
    }

}
