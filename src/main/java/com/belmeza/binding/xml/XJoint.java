package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so getters and setters can change without touching the XML.
 * Child elements are written in propOrder order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "currentAttachFrameId", "parentAttachFrameId", "transform", "rotationAxis", "translationAxis", "pitch", "screwAxis", "center" }, name = "x-joint")
public class XJoint {

    // The hyphenated XML name is fixed here, so renaming the Java field leaves the element name
    // unchanged while this annotation stays.
    @XmlElement(name = "current-attach-frame-id")
    protected String currentAttachFrameId;
    @XmlElement(name = "parent-attach-frame-id")
    protected String parentAttachFrameId;
    // With no annotation the element is named after the field, so renaming this field also renames
    // the "transform" element.
    protected XFrame transform;
    @XmlElement(name = "rotation-axis")
    protected XDof rotationAxis;
    @XmlElement(name = "translation-axis")
    protected XDof translationAxis;
    // Boxed so that an absent pitch stays null instead of reading as 0.0; the same applies to the
    // "pitch" element name, taken from the field.
    protected Double pitch;
    @XmlElement(name = "screw-axis")
    protected XDof screwAxis;
    // The element name comes from the field, as with transform and pitch.
    protected XLocation center;
    // Required only in the schema sense; the field is null until set or read, so callers should
    // check isSetType before using it.
    @XmlAttribute(required = true)
    protected XJointType type;

    /**
     * Obtiene el valor de la propiedad currentAttachFrameId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCurrentAttachFrameId() {
        return currentAttachFrameId;
    }

    /**
     * Define el valor de la propiedad currentAttachFrameId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCurrentAttachFrameId(String value) {
        this.currentAttachFrameId = value;
    }

    // True only for a non-null id; an empty string still counts as set.
    public boolean isSetCurrentAttachFrameId() {
        return (this.currentAttachFrameId!= null);
    }

    /**
     * Obtiene el valor de la propiedad parentAttachFrameId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentAttachFrameId() {
        return parentAttachFrameId;
    }

    /**
     * Define el valor de la propiedad parentAttachFrameId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentAttachFrameId(String value) {
        this.parentAttachFrameId = value;
    }

    public boolean isSetParentAttachFrameId() {
        return (this.parentAttachFrameId!= null);
    }

    /**
     * Obtiene el valor de la propiedad transform.
     * 
     * @return
     *     possible object is
     *     {@link XFrame }
     *     
     */
    public XFrame getTransform() {
        return transform;
    }

    /**
     * Define el valor de la propiedad transform.
     * 
     * @param value
     *     allowed object is
     *     {@link XFrame }
     *     
     */
    public void setTransform(XFrame value) {
        this.transform = value;
    }

    public boolean isSetTransform() {
        return (this.transform!= null);
    }

    /**
     * Obtiene el valor de la propiedad rotationAxis.
     * 
     * @return
     *     possible object is
     *     {@link XDof }
     *     
     */
    public XDof getRotationAxis() {
        return rotationAxis;
    }

    /**
     * Define el valor de la propiedad rotationAxis.
     * 
     * @param value
     *     allowed object is
     *     {@link XDof }
     *     
     */
    public void setRotationAxis(XDof value) {
        this.rotationAxis = value;
    }

    public boolean isSetRotationAxis() {
        return (this.rotationAxis!= null);
    }

    /**
     * Obtiene el valor de la propiedad translationAxis.
     * 
     * @return
     *     possible object is
     *     {@link XDof }
     *     
     */
    public XDof getTranslationAxis() {
        return translationAxis;
    }

    /**
     * Define el valor de la propiedad translationAxis.
     * 
     * @param value
     *     allowed object is
     *     {@link XDof }
     *     
     */
    public void setTranslationAxis(XDof value) {
        this.translationAxis = value;
    }

    public boolean isSetTranslationAxis() {
        return (this.translationAxis!= null);
    }

    /**
     * Obtiene el valor de la propiedad pitch.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getPitch() {
        return pitch;
    }

    /**
     * Define el valor de la propiedad pitch.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setPitch(Double value) {
        this.pitch = value;
    }

    public boolean isSetPitch() {
        return (this.pitch!= null);
    }

    /**
     * Obtiene el valor de la propiedad screwAxis.
     * 
     * @return
     *     possible object is
     *     {@link XDof }
     *     
     */
    public XDof getScrewAxis() {
        return screwAxis;
    }

    /**
     * Define el valor de la propiedad screwAxis.
     * 
     * @param value
     *     allowed object is
     *     {@link XDof }
     *     
     */
    public void setScrewAxis(XDof value) {
        this.screwAxis = value;
    }

    public boolean isSetScrewAxis() {
        return (this.screwAxis!= null);
    }

    /**
     * Obtiene el valor de la propiedad center.
     * 
     * @return
     *     possible object is
     *     {@link XLocation }
     *     
     */
    public XLocation getCenter() {
        return center;
    }

    /**
     * Define el valor de la propiedad center.
     * 
     * @param value
     *     allowed object is
     *     {@link XLocation }
     *     
     */
    public void setCenter(XLocation value) {
        this.center = value;
    }

    public boolean isSetCenter() {
        return (this.center!= null);
    }

    /**
     * Obtiene el valor de la propiedad type.
     * 
     * @return
     *     possible object is
     *     {@link XJointType }
     *     
     */
    public XJointType getType() {
        return type;
    }

    /**
     * Define el valor de la propiedad type.
     * 
     * @param value
     *     allowed object is
     *     {@link XJointType }
     *     
     */
    public void setType(XJointType value) {
        this.type = value;
    }

    // Like the other isSet methods, this only tests for null and does not check that the axes
    // present suit the joint type.
    public boolean isSetType() {
        return (this.type!= null);
    }

}
