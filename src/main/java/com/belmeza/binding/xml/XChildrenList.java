/*
 * Holds the mixed, ordered children of a node. Each body, assembly, group or include element maps
 * to its class and back, and all of them share one list typed by their common base
 * XIdReferenceable, which keeps document order.
 */
package com.belmeza.binding.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-children-list", propOrder = {
    "childrenArray"
})
public class XChildrenList {

    // On marshal, the element name is chosen by the object's runtime class. Only instances of
    // these four classes have a matching child element name.
    @XmlElements({
        @XmlElement(name = "body", type = XBody.class),
        @XmlElement(name = "assembly", type = XAssembly.class),
        @XmlElement(name = "group", type = XGroup.class),
        @XmlElement(name = "include", type = XInclude.class)
    })
    protected List<XIdReferenceable> childrenArray;

    public List<XIdReferenceable> getChildrenArray() {
        if (childrenArray == null) {
            childrenArray = new ArrayList<XIdReferenceable>();
        }
        return this.childrenArray;
    }

    // An empty list counts as unset, just like null. getChildrenArray creates a list on demand,
    // and unsetChildrenArray drops it back to null.
    public boolean isSetChildrenArray() {
        return ((this.childrenArray != null) && (!this.childrenArray.isEmpty()));
    }

    public void unsetChildrenArray() {
        this.childrenArray = null;
    }

}
