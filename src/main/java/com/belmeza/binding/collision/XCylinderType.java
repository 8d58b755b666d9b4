package com.belmeza.binding.collision;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for x-cylinder-type complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-cylinder-type")
public class XCylinderType
    extends XGeometryType
{

    /**
     * Both values are primitives, so a document missing either attribute produces 0.0 instead of
     * failing to unmarshal.
     */
    @XmlAttribute(required = true)
    protected double radius;
    @XmlAttribute(required = true)
    protected double height;

    /**
     * Gets the value of the radius property.
     * 
     */
    public double getRadius() {
        return radius;
    }

    /**
     * Gets the value of the height property.
     * 
     */
    public double getHeight() {
        return height;
    }
}
