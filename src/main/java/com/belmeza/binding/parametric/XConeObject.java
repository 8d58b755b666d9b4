/*
 * JAXB binding of an x-cone-object with required radius and height attributes, read only through
 * getters. Because they are Double, each is null when its attribute is missing.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-cone-object")
public class XConeObject {

    @XmlAttribute(required = true)
    protected Double radius;
    @XmlAttribute(required = true)
    protected Double height;

    public Double getRadius() {
        return radius;
    }

    public Double getHeight() {
        return height;
    }

}
