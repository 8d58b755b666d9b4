package com.belmeza.binding.collision;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for x-children-list complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-children-list", propOrder = {
    "boxOrSphereOrCylinder"
})
public class XChildrenList {

    // Each entry is written under the element name of its runtime class: an XBoxType becomes box,
    // an XTriMeshType becomes tri-mesh. On read, the element name picks the class. Despite the
    // field name, all five shapes fit here, kept in document order. A new shape subclass needs an
    // entry here and in @XmlSeeAlso.
    @XmlElements({
        @XmlElement(name = "capsule", type = XCapsuleType.class),
        @XmlElement(name = "sphere", type = XSphereType.class),
        @XmlElement(name = "cylinder", type = XCylinderType.class),
        @XmlElement(name = "tri-mesh", type = XTriMeshType.class),
        @XmlElement(name = "box", type = XBoxType.class)
    })
    protected List<XGeometryType> boxOrSphereOrCylinder;

    /**
     * Gets the value of the boxOrSphereOrCylinder property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the boxOrSphereOrCylinder property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBoxOrSphereOrCylinder().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XCapsuleType }
     * {@link XSphereType }
     * {@link XCylinderType }
     * {@link XTriMeshType }
     * {@link XBoxType }
     * 
     * 
     */
    public List<XGeometryType> getBoxOrSphereOrCylinder() {
        // The list is created here, so the getter never returns null. Absent and empty children
        // look alike.
        if (boxOrSphereOrCylinder == null) {
            boxOrSphereOrCylinder = new ArrayList<XGeometryType>();
        }
        return this.boxOrSphereOrCylinder;
    }

}
