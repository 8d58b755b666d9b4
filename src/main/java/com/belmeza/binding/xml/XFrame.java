/*
 * Binds a referenceable frame: a required location followed by a required orientation, plus a
 * free-text type attribute. Its remaining members come from XReferenceable.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-frame", propOrder = {
    "location",
    "orientation"
})
public class XFrame
        extends XReferenceable {

    // propOrder writes location before orientation when marshalling, and the schema expects them
    // in that order.
    @XmlElement(required = true)
    protected XLocation location;
    @XmlElement(required = true)
    protected XOrientation orientation;
    // A plain String attribute, so no value check is made. Null means the attribute is absent, and
    // isSetType then returns false.
    @XmlAttribute
    protected String type;

    public XLocation getLocation() {
        return location;
    }

    public void setLocation(XLocation value) {
        this.location = value;
    }

    public boolean isSetLocation() {
        return (this.location != null);
    }

    public XOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(XOrientation value) {
        this.orientation = value;
    }

    public boolean isSetOrientation() {
        return (this.orientation != null);
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public boolean isSetType() {
        return (this.type != null);
    }

}
