/*
 * JAXB binding of a round profile segment of a revolution object, read only through getters. Its
 * width, height and radius attributes are required and held as Double. Unlike the linear segment,
 * it also carries a radius.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-revolution-round-profile")
public class XRevolutionRoundProfile {

    @XmlAttribute(required = true)
    protected Double width;
    @XmlAttribute(required = true)
    protected Double height;
    @XmlAttribute(required = true)
    protected Double radius;

    public Double getWidth() {
        return width;
    }

    public Double getHeight() {
        return height;
    }

    public Double getRadius() {
        return radius;
    }

}
