/*
 * JAXB binding of an x-appearance element with three optional colour children and three optional
 * percent children. Each field stays null when its element is absent, so callers must check every
 * getter's result.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists the Java field names, while the XML names are the hyphenated ones given on each
 * field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-appearance", propOrder = {
    "diffuseColor",
    "ambientIntensity",
    "emissiveColor",
    "specularColor",
    "shininess",
    "transparency"
})
public class XAppearance {

    @XmlElement(name = "diffuse-color")
    protected XColor diffuseColor;
    @XmlElement(name = "ambient-intensity")
    protected XPercent ambientIntensity;
    @XmlElement(name = "emissive-color")
    protected XColor emissiveColor;
    @XmlElement(name = "specular-color")
    protected XColor specularColor;
    // shininess and transparency have no XmlElement annotation, so their element names default to
    // the field names.
    protected XPercent shininess;
    protected XPercent transparency;

    public XColor getDiffuseColor() {
        return diffuseColor;
    }

    public XPercent getAmbientIntensity() {
        return ambientIntensity;
    }

    public XColor getEmissiveColor() {
        return emissiveColor;
    }

    public XColor getSpecularColor() {
        return specularColor;
    }

    public XPercent getShininess() {
        return shininess;
    }

    public XPercent getTransparency() {
        return transparency;
    }

}
