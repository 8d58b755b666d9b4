/*
 * JAXB binding of an x-cylinder-object with required radius and height attributes as Double. The
 * setters let code build or change a cylinder before marshalling. A missing attribute leaves its
 * field null.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-cylinder-object")
public class XCylinderObject {

    @XmlAttribute(required = true)
    protected Double radius;
    @XmlAttribute(required = true)
    protected Double height;

    public Double getRadius() {
        return radius;
    }

    public void setRadius(Double value) {
        this.radius = value;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double value) {
        this.height = value;
    }

}
