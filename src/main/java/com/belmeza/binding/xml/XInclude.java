/*
 * Binds an include node: an optional url element typed anyURI, plus an optional joint, children
 * and visible attribute. The url is kept as text, and nothing in this class loads it.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-include", propOrder = {
    "url",
    "joint",
    "children"
})
public class XInclude
        extends XIdReferenceable {

    // It has no @XmlElement, yet field access still binds it as the optional url element.
    @XmlSchemaType(name = "anyURI")
    protected String url;
    protected XJoint joint;
    protected XChildrenList children;
    // A boxed Boolean, so absence stays distinct from false. isVisible treats absence as true, as
    // in XBody and XAssembly.
    @XmlAttribute
    protected Boolean visible;

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public boolean isSetUrl() {
        return (this.url != null);
    }

    public XJoint getJoint() {
        return joint;
    }

    public void setJoint(XJoint value) {
        this.joint = value;
    }

    public boolean isSetJoint() {
        return (this.joint != null);
    }

    public XChildrenList getChildren() {
        return children;
    }

    public void setChildren(XChildrenList value) {
        this.children = value;
    }

    public boolean isSetChildren() {
        return (this.children != null);
    }

    // For example, an include with no visible attribute gives isVisible() true and isSetVisible()
    // false. After setVisible(false), isVisible is false and isSetVisible is true.
    public boolean isVisible() {
        if (visible == null) {
            return true;
        } else {
            return visible;
        }
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    public boolean isSetVisible() {
        return (this.visible != null);
    }

    public void unsetVisible() {
        this.visible = null;
    }

}
