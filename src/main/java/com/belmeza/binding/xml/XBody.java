/*
 * Binds a body node, where every element is optional. A body may carry a single geometry, a
 * geometries list or both, alongside frames, a joint and nested children. The type attribute is a
 * plain String and visible is a boxed Boolean, so each isSet method can tell absence apart from a
 * value.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-body", propOrder = {
    "frames",
    "joint",
    "geometry",
    "geometries",
    "children"
})
public class XBody
        extends XIdReferenceable {

    protected XFrameList frames;
    protected XJoint joint;
    // Nothing ties geometry to geometries. Both may be set at once, and they are written in
    // propOrder, geometry first.
    protected XGeometry geometry;
    protected XGeometryList geometries;
    protected XChildrenList children;
    // Free text, not an enum, so any value unmarshals.
    @XmlAttribute
    protected String type;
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

    public XGeometryList getGeometries() {
        return geometries;
    }

    public void setGeometries(XGeometryList value) {
        this.geometries = value;
    }

    public boolean isSetGeometries() {
        return (this.geometries != null);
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

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public boolean isSetType() {
        return (this.type != null);
    }

    // Returns true when the attribute is absent. For example, after setVisible(false) and then
    // unsetVisible(), isVisible() is true again.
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
