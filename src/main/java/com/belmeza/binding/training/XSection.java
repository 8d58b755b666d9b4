package com.belmeza.binding.training;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds an optional serial block and an optional parallel block. Nothing here prevents both or
 * neither from being set; when both are present, serial is written first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-section", propOrder = {
    "serial",
    "parallel"
})
public class XSection {

    protected XSerial serial;
    protected XParallel parallel;

    /**
     * 
     * @return
     *     possible object is
     *     {@link XSerial }
     *     
     */
    public XSerial getSerial() {
        return serial;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link XSerial }
     *     
     */
    public void setSerial(XSerial value) {
        this.serial = value;
    }

    public boolean isSetSerial() {
        return (this.serial!= null);
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link XParallel }
     *     
     */
    public XParallel getParallel() {
        return parallel;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link XParallel }
     *     
     */
    public void setParallel(XParallel value) {
        this.parallel = value;
    }

    public boolean isSetParallel() {
        return (this.parallel!= null);
    }

}
