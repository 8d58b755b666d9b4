package com.belmeza.binding.collision;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for x-mass-properties complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-mass-properties", propOrder = {
    "volume",
    "centerOfMass",
    "inertiaMatrix"
})
public class XMassProperties {

    // volume is a primitive float, so a missing volume element reads as 0.0 and cannot be told
    // from an explicit zero. It is always written, since it is never null.
    protected float volume;
    // Maps to hyphenated element names, written after volume in propOrder order.
    @XmlElement(name = "center-of-mass", required = true)
    protected XVector centerOfMass;
    // The matrix is held as raw text. Nothing here checks its form or its element count.
    @XmlElement(name = "inertia-matrix", required = true)
    protected String inertiaMatrix;
    // id is optional and null when absent.
    @XmlAttribute
    protected String id;

    /**
     * Gets the value of the volume property.
     * 
     */
    public float getVolume() {
        return volume;
    }

    /**
     * Sets the value of the volume property.
     * 
     */
    public void setVolume(float value) {
        this.volume = value;
    }

    /**
     * Gets the value of the centerOfMass property.
     * 
     * @return
     *     possible object is
     *     {@link XVector }
     *     
     */
    public XVector getCenterOfMass() {
        return centerOfMass;
    }

    /**
     * Sets the value of the centerOfMass property.
     * 
     * @param value
     *     allowed object is
     *     {@link XVector }
     *     
     */
    public void setCenterOfMass(XVector value) {
        this.centerOfMass = value;
    }

    /**
     * Gets the value of the inertiaMatrix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInertiaMatrix() {
        return inertiaMatrix;
    }

    /**
     * Sets the value of the inertiaMatrix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInertiaMatrix(String value) {
        this.inertiaMatrix = value;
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
