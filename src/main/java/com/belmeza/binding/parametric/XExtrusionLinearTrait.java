/*
 * JAXB binding of a point with required x and y attributes. XExtrusionObject uses it both for its
 * moveto start point and for each lineto step.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-extrusion-linear-trait")
public class XExtrusionLinearTrait {

    @XmlAttribute(required = true)
    protected Double x;
    @XmlAttribute(required = true)
    protected Double y;

    public Double getX() {
        return x;
    }

    public Double getY() {
        return y;
    }

}
