/*
 * JAXB binding of parametric-object content: one optional child for each shape kind (box,
 * cylinder, cone, sphere, rhombus, revolution, extrusion) and an optional appearance. Nothing here
 * stops several shapes from being set at once, or all of them from being null, so reading code
 * must handle both cases.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order when marshalling: the shapes first, the appearance last.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-parametric-object", propOrder = {
    "box",
    "cylinder",
    "cone",
    "sphere",
    "rhombus",
    "revolutionObject",
    "extrusionObject",
    "appearance"
})
public class XParametricObject {

    // Only box and cylinder have public setters. The other children are filled by unmarshalling.
    protected XBoxObject box;
    protected XCylinderObject cylinder;
    protected XConeObject cone;
    protected XSphereObject sphere;
    protected XRhombusObject rhombus;
    @XmlElement(name = "revolution-object")
    protected XRevolutionObject revolutionObject;
    @XmlElement(name = "extrusion-object")
    protected XExtrusionObject extrusionObject;
    protected XAppearance appearance;

    public XBoxObject getBox() {
        return box;
    }

    public void setBox(XBoxObject value) {
        this.box = value;
    }

    public XCylinderObject getCylinder() {
        return cylinder;
    }

    public void setCylinder(XCylinderObject value) {
        this.cylinder = value;
    }

    public XConeObject getCone() {
        return cone;
    }

    public XSphereObject getSphere() {
        return sphere;
    }

    public XRhombusObject getRhombus() {
        return rhombus;
    }

    public XRevolutionObject getRevolutionObject() {
        return revolutionObject;
    }

    public XExtrusionObject getExtrusionObject() {
        return extrusionObject;
    }

    public XAppearance getAppearance() {
        return appearance;
    }

}
