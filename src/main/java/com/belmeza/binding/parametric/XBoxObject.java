/*
 * JAXB binding of an x-box-object with three required side-length attributes held as Double, plus
 * getters and setters. Default unmarshalling does not reject a missing required attribute, so any
 * getter can return null.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-box-object")
public class XBoxObject {

    /**
     * The attribute names keep the spelling lenght, and documents must use exactly that spelling.
     */
    @XmlAttribute(name = "x-side-lenght", required = true)
    protected Double xSideLenght;
    @XmlAttribute(name = "y-side-lenght", required = true)
    protected Double ySideLenght;
    @XmlAttribute(name = "z-side-lenght", required = true)
    protected Double zSideLenght;

    public Double getXSideLenght() {
        return xSideLenght;
    }

    public void setXSideLenght(Double value) {
        this.xSideLenght = value;
    }

    public Double getYSideLenght() {
        return ySideLenght;
    }

    public void setYSideLenght(Double value) {
        this.ySideLenght = value;
    }

    public Double getZSideLenght() {
        return zSideLenght;
    }

    public void setZSideLenght(Double value) {
        this.zSideLenght = value;
    }

}
