package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Five optional limits, each an XValue. Absent elements read back as null, and elements are
 * written in propOrder order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "home", "low", "high", "maxSpeed", "maxAcceleration" }, name = "x-limits")
public class XLimits {

    // home, low and high take their element names from the fields, so renaming these fields
    // changes the XML.
    protected XValue home;
    protected XValue low;
    protected XValue high;
    // The hyphenated element names are fixed by annotation and stay the same if the fields are
    // renamed.
    @XmlElement(name = "max-speed")
    protected XValue maxSpeed;
    @XmlElement(name = "max-acceleration")
    protected XValue maxAcceleration;

    /**
     * Obtiene el valor de la propiedad home.
     * 
     * @return
     *     possible object is
     *     {@link XValue }
     *     
     */
    public XValue getHome() {
        return home;
    }

    /**
     * Define el valor de la propiedad home.
     * 
     * @param value
     *     allowed object is
     *     {@link XValue }
     *     
     */
    public void setHome(XValue value) {
        this.home = value;
    }

    // The isSet methods only test for null. Nothing here checks that low is below high or that
    // home lies between them.
    public boolean isSetHome() {
        return (this.home!= null);
    }

    /**
     * Obtiene el valor de la propiedad low.
     * 
     * @return
     *     possible object is
     *     {@link XValue }
     *     
     */
    public XValue getLow() {
        return low;
    }

    /**
     * Define el valor de la propiedad low.
     * 
     * @param value
     *     allowed object is
     *     {@link XValue }
     *     
     */
    public void setLow(XValue value) {
        this.low = value;
    }

    public boolean isSetLow() {
        return (this.low!= null);
    }

    /**
     * Obtiene el valor de la propiedad high.
     * 
     * @return
     *     possible object is
     *     {@link XValue }
     *     
     */
    public XValue getHigh() {
        return high;
    }

    /**
     * Define el valor de la propiedad high.
     * 
     * @param value
     *     allowed object is
     *     {@link XValue }
     *     
     */
    public void setHigh(XValue value) {
        this.high = value;
    }

    public boolean isSetHigh() {
        return (this.high!= null);
    }

    /**
     * Obtiene el valor de la propiedad maxSpeed.
     * 
     * @return
     *     possible object is
     *     {@link XValue }
     *     
     */
    public XValue getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * Define el valor de la propiedad maxSpeed.
     * 
     * @param value
     *     allowed object is
     *     {@link XValue }
     *     
     */
    public void setMaxSpeed(XValue value) {
        this.maxSpeed = value;
    }

    public boolean isSetMaxSpeed() {
        return (this.maxSpeed!= null);
    }

    /**
     * Obtiene el valor de la propiedad maxAcceleration.
     * 
     * @return
     *     possible object is
     *     {@link XValue }
     *     
     */
    public XValue getMaxAcceleration() {
        return maxAcceleration;
    }

    /**
     * Define el valor de la propiedad maxAcceleration.
     * 
     * @param value
     *     allowed object is
     *     {@link XValue }
     *     
     */
    public void setMaxAcceleration(XValue value) {
        this.maxAcceleration = value;
    }

    public boolean isSetMaxAcceleration() {
        return (this.maxAcceleration!= null);
    }

}
