/*
 * JAXB binding of an extrusion: a path that starts at moveto and continues through lineto and
 * arcto steps, plus a required height attribute.
 */
package com.belmeza.binding.parametric;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-extrusion-object", propOrder = {
    "moveto",
    "linetoOrArcto"
})
public class XExtrusionObject {

    protected XExtrusionLinearTrait moveto;
    // lineto and arcto elements share one list in document order. Each entry is an
    // XExtrusionLinearTrait or an XExtrusionArcTrait, so readers must test its type.
    @XmlElements({
        @XmlElement(name = "lineto", type = XExtrusionLinearTrait.class),
        @XmlElement(name = "arcto", type = XExtrusionArcTrait.class)
    })
    protected List<Object> linetoOrArcto;
    @XmlAttribute(required = true)
    protected Double height;

    public XExtrusionLinearTrait getMoveto() {
        return moveto;
    }

    // Creates the list on the first call and returns the live list, so changes made through it are
    // seen when marshalling.
    public List<Object> getLinetoOrArcto() {
        if (linetoOrArcto == null) {
            linetoOrArcto = new ArrayList<Object>();
        }
        return this.linetoOrArcto;
    }

    public Double getHeight() {
        return height;
    }

}
