package com.belmeza.binding.collision;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for x-geometry-type complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-geometry-type", propOrder = {
    "transform",
    "children"
})
@XmlSeeAlso({
    // Lists the subclasses, so a context built from the base type also knows every shape.
    XCapsuleType.class,
    XBoxType.class,
    XSphereType.class,
    XTriMeshType.class,
    XCylinderType.class
})
public class XGeometryType {

    // transform is kept as raw text and nothing here parses it. required only marks the schema.
    @XmlElement(required = true)
    protected String transform;
    // children makes geometry a tree: each node may hold further shapes, or null when none are
    // present. Base properties are written before subclass ones, so a tri-mesh writes transform,
    // children, mass-properties, points, vertices.
    protected XChildrenList children;
    // Optional id attribute, null when missing.
    @XmlAttribute
    protected String id;

    /**
     * Gets the value of the transform property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransform() {
        return transform;
    }

    /**
     * Sets the value of the transform property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransform(String value) {
        this.transform = value;
    }

    /**
     * Gets the value of the children property.
     * 
     * @return
     *     possible object is
     *     {@link XChildrenList }
     *     
     */
    public XChildrenList getChildren() {
        return children;
    }

    /**
     * Sets the value of the children property.
     * 
     * @param value
     *     allowed object is
     *     {@link XChildrenList }
     *     
     */
    public void setChildren(XChildrenList value) {
        this.children = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
