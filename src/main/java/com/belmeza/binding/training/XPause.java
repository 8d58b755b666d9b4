/*
 * Binds an element that carries only a duration attribute; JAXB fills the field directly, and
 * callers read it through the getter or test for presence with isSetDuration.
 */
package com.belmeza.binding.training;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-pause")
public class XPause {

    @XmlAttribute(required=true)
    protected BigInteger duration;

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

    /**
     * True only after a non-null duration was set or unmarshalled; until then getDuration returns
     * null.
     */
    public boolean isSetDuration() {
        return (this.duration!= null);
    }

}
