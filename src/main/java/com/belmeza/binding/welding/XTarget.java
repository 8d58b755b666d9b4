/*
 * Binds one x-target element as a body-id string followed by a point. Both are marked required for
 * the schema. With field access, JAXB reads and writes the fields directly rather than going
 * through these accessors.
 */
package com.belmeza.binding.welding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-target", propOrder = {
    "bodyId",
    "point"
})
public class XTarget {

    @XmlElement(name = "body-id", required = true)
    protected String bodyId;
    @XmlElement(required = true)
    protected XPoint point;

    public String getBodyId() {
        return bodyId;
    }

    public void setBodyId(String value) {
        this.bodyId = value;
    }

    public XPoint getPoint() {
        return point;
    }

    public void setPoint(XPoint value) {
        this.point = value;
    }

}
