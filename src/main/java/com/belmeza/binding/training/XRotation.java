package com.belmeza.binding.training;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All three children are required and are written in the order angle, origin, axis.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-rotation", propOrder = {
    "angle",
    "origin",
    "axis"
})
public class XRotation {

    // Required only by the schema. Each field is null until set or unmarshalled, and the matching
    // isSet method checks exactly that.
    @XmlElement(required=true)
    protected XAngle angle;
    @XmlElement(required=true)
    protected X3Vector origin;
    @XmlElement(required=true)
    protected X3Vector axis;

    /**
     * 
     * @return
     *     possible object is
     *     {@link XAngle }
     *     
     */
    public XAngle getAngle() {
        return angle;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link XAngle }
     *     
     */
    public void setAngle(XAngle value) {
        this.angle = value;
    }

    public boolean isSetAngle() {
        return (this.angle!= null);
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link X3Vector }
     *     
     */
    public X3Vector getOrigin() {
        return origin;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link X3Vector }
     *     
     */
    public void setOrigin(X3Vector value) {
        this.origin = value;
    }

    public boolean isSetOrigin() {
        return (this.origin!= null);
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link X3Vector }
     *     
     */
    public X3Vector getAxis() {
        return axis;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link X3Vector }
     *     
     */
    public void setAxis(X3Vector value) {
        this.axis = value;
    }

    public boolean isSetAxis() {
        return (this.axis!= null);
    }

}
