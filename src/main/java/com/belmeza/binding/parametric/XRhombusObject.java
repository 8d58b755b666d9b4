/*
 * JAXB binding of a rhombus shape with required x-diagonal, y-diagonal and height attributes as
 * Double, read only through getters. The hyphenated XML names are mapped explicitly onto the
 * xDiagonal and yDiagonal fields.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-rhombus-object")
public class XRhombusObject {

    @XmlAttribute(name = "x-diagonal", required = true)
    protected Double xDiagonal;
    @XmlAttribute(name = "y-diagonal", required = true)
    protected Double yDiagonal;
    @XmlAttribute(required = true)
    protected Double height;

    public Double getXDiagonal() {
        return xDiagonal;
    }

    public Double getYDiagonal() {
        return yDiagonal;
    }

    public Double getHeight() {
        return height;
    }

}
