/*
 * Binds an assembly node: an XIdReferenceable with one required geometry, optional frames, joint
 * and children, and an optional visible attribute. Each isSet method just tests its field for
 * null, which lets callers tell an absent element from a present one. The children list can hold
 * further bodies, assemblies, groups and includes, so the structure is recursive.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-assembly", propOrder = {
    "frames",
    "joint",
    "geometry",
    "children"
})
public class XAssembly
        extends XIdReferenceable {

    protected XFrameList frames;
    protected XJoint joint;
    @XmlElement(required = true)
    protected XGeometry geometry;
    protected XChildrenList children;
    // Boxed so that an absent attribute stays null and is left out when marshalling, instead of
    // always being written as visible=false.
    @XmlAttribute
    protected Boolean visible;

    public XFrameList getFrames() {
        return frames;
    }

    public void setFrames(XFrameList value) {
        this.frames = value;
    }

    public boolean isSetFrames() {
        return (this.frames != null);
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

    public XGeometry getGeometry() {
        return geometry;
    }

    public void setGeometry(XGeometry value) {
        this.geometry = value;
    }

    public boolean isSetGeometry() {
        return (this.geometry != null);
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

    // Absent means visible: null reads as true, so isVisible alone can't tell the default from an
    // explicit true. Use isSetVisible for that.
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
