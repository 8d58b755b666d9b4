package com.belmeza.binding.training;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-move-joint")
public class XMoveJoint {

    @XmlAttribute(required=true)
    protected BigInteger duration;
    @XmlAttribute(required=true)
    protected String jointID;
    /**
     * The unit is optional and has no default in this class; getUnit returns null when it is
     * absent.
     */
    @XmlAttribute
    protected String unit;
    /**
     * A primitive float cannot be null, so an absent attribute reads as 0.0 and marshalling always
     * writes a value.
     */
    @XmlAttribute(required=true)
    protected float value;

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
    public String getJointID() {
        return jointID;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJointID(String value) {
        this.jointID = value;
    }

    public boolean isSetJointID() {
        return (this.jointID!= null);
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUnit() {
        return unit;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnit(String value) {
        this.unit = value;
    }

    public boolean isSetUnit() {
        return (this.unit!= null);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Always true because the primitive has no unset state. An explicit 0.0 and a never-set value
     * look the same.
     */
    public boolean isSetValue() {
        return true;
    }

}
