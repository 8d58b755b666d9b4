package com.belmeza.binding.training;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Moves an object handled by XObjectInstruction. Rotation and translation are both optional child
 * elements, written in propOrder sequence: rotation, then translation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-move-object", propOrder = {
    "rotation",
    "translation"
})
public class XMoveObject
    extends XObjectInstruction
{

    // These have no @XmlElement, so they bind under their field names. Either or both may be null,
    // and a null one is omitted on output.
    protected XRotation rotation;
    protected X3Vector translation;
    // The unit attributes are optional and have no default here; a null unit comes back as null
    // from its getter.
    @XmlAttribute
    protected String angleUnit;
    // duration is the only required attribute of this type.
    @XmlAttribute(required=true)
    protected BigInteger duration;
    @XmlAttribute
    protected String lengthUnit;

    /**
     * 
     * @return
     *     possible object is
     *     {@link XRotation }
     *     
     */
    public XRotation getRotation() {
        return rotation;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link XRotation }
     *     
     */
    public void setRotation(XRotation value) {
        this.rotation = value;
    }

    public boolean isSetRotation() {
        return (this.rotation!= null);
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link X3Vector }
     *     
     */
    public X3Vector getTranslation() {
        return translation;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link X3Vector }
     *     
     */
    public void setTranslation(X3Vector value) {
        this.translation = value;
    }

    public boolean isSetTranslation() {
        return (this.translation!= null);
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAngleUnit() {
        return angleUnit;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAngleUnit(String value) {
        this.angleUnit = value;
    }

    public boolean isSetAngleUnit() {
        return (this.angleUnit!= null);
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDuration() {
        return duration;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setDuration(BigInteger value) {
        this.duration = value;
    }

    public boolean isSetDuration() {
        return (this.duration!= null);
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLengthUnit() {
        return lengthUnit;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLengthUnit(String value) {
        this.lengthUnit = value;
    }

    public boolean isSetLengthUnit() {
        return (this.lengthUnit!= null);
    }

}
