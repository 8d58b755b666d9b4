/*
 * JAXB binding of an arc step in an extrusion path: end point x, y and a required radius, plus an
 * optional use-min-angle flag.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-extrusion-arc-trait")
public class XExtrusionArcTrait {

    @XmlAttribute(required = true)
    protected Double x;
    @XmlAttribute(required = true)
    protected Double y;
    @XmlAttribute(required = true)
    protected Double radius;
    @XmlAttribute(name = "use-min-angle")
    protected Boolean useMinAngle;

    public Double getX() {
        return x;
    }

    public Double getY() {
        return y;
    }

    public Double getRadius() {
        return radius;
    }

    /**
     * An absent use-min-angle attribute reads as true, so only an explicit false turns it off. The
     * useMinAngle field itself stays null in that case.
     */
    public boolean isUseMinAngle() {
        if (useMinAngle == null) {
            return true;
        } else {
            return useMinAngle;
        }
    }

}
