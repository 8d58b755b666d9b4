/*
 * Binds a group node: an XIdReferenceable with optional frames, joint and children. Unlike XBody
 * and XAssembly, it has no geometry and no visible attribute. Each isSet method tests its field
 * for null.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-group", propOrder = {
    "frames",
    "joint",
    "children"
})
public class XGroup
        extends XIdReferenceable {

    protected XFrameList frames;
    protected XJoint joint;
    // Children may be further bodies, assemblies, groups or includes, so groups can nest to any
    // depth.
    protected XChildrenList children;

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

    public XChildrenList getChildren() {
        return children;
    }

    public void setChildren(XChildrenList value) {
        this.children = value;
    }

    public boolean isSetChildren() {
        return (this.children != null);
    }

}
