package com.belmeza.binding.training;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the x-image type through its fields, so JAXB reads and writes duration and url directly
 * and does not call these accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-image")
public class XImage {

    /**
     * Required only in the schema sense: a missing attribute unmarshals as null, and a null field
     * is left out when marshalling.
     */
    @XmlAttribute(required=true)
    protected BigInteger duration;
    @XmlAttribute(required=true)
    protected String url;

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
    public String getUrl() {
        return url;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrl(String value) {
        this.url = value;
    }

    public boolean isSetUrl() {
        return (this.url!= null);
    }

}
