/*
 * Binds an axis as an origin location plus a direction vector, both required in the schema. The
 * isSet methods report whether each one is present.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-axis", propOrder = {
    "origin",
    "versor"
})
public class XAxis {

    @XmlElement(required = true)
    protected XLocation origin;
    // Nothing here normalises this vector; it is stored exactly as read.
    @XmlElement(required = true)
    protected X3Vector versor;

    public XLocation getOrigin() {
        return origin;
    }

    public void setOrigin(XLocation value) {
        this.origin = value;
    }

    public boolean isSetOrigin() {
        return (this.origin != null);
    }

    public X3Vector getVersor() {
        return versor;
    }

    public void setVersor(X3Vector value) {
        this.versor = value;
    }

    public boolean isSetVersor() {
        return (this.versor != null);
    }

}
