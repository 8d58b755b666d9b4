/*
 * JAXB binding of a four-component vector. It inherits x, y, z from X3Vector and adds a required w
 * attribute, which stays 0 when absent.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-4-vector")
public class X4Vector
    extends X3Vector
{

    @XmlAttribute(required = true)
    protected double w;

    public double getW() {
        return w;
    }

    public void setW(double value) {
        this.w = value;
    }

}
