/*
 * JAXB binding of a sphere shape with one required radius attribute as Double. It is null when the
 * attribute is absent.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-sphere-object")
public class XSphereObject {

    @XmlAttribute(required = true)
    protected Double radius;

    public Double getRadius() {
        return radius;
    }

}
