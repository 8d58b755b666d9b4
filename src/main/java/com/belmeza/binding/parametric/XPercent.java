/*
 * JAXB binding of a single required float attribute named value. Because the field is primitive, a
 * missing attribute leaves it at 0.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-percent")
public class XPercent {

    @XmlAttribute(required = true)
    protected float value;

    public float getValue() {
        return value;
    }

}
