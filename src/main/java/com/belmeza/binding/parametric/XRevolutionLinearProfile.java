/*
 * JAXB binding of a linear profile segment of a revolution object. It has required width and
 * height attributes as Double, null when absent and read only through getters.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-revolution-linear-profile")
public class XRevolutionLinearProfile {

    @XmlAttribute(required = true)
    protected Double width;
    @XmlAttribute(required = true)
    protected Double height;

    public Double getWidth() {
        return width;
    }

    public Double getHeight() {
        return height;
    }

}
