/*
 * JAXB binding of a number with an optional unit. The double is the element's text content, and
 * the unit is an attribute.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-value", propOrder = {
    "value"
})
public class XValue {

    @XmlValue
    protected double value;
    // unit stays null when the attribute is absent, which isSetUnit reports. value has no such
    // test because a primitive cannot be null.
    @XmlAttribute
    protected String unit;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

    public boolean isSetUnit() {
        return (this.unit != null);
    }

}
