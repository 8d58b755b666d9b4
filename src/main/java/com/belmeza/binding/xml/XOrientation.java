package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Inherited vector content plus an optional angle unit attribute. The unit is null when the
 * attribute is absent, and no values are converted here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-orientation")
public class XOrientation
    extends X4Vector
{

    /**
     * The attribute name is taken from the field, so renaming the field renames the attribute.
     */
    @XmlAttribute
    protected XAngleUnit angleUnit;

    /**
     * Obtiene el valor de la propiedad angleUnit.
     * 
     * @return
     *     possible object is
     *     {@link XAngleUnit }
     *     
     */
    public XAngleUnit getAngleUnit() {
        return angleUnit;
    }

    /**
     * Define el valor de la propiedad angleUnit.
     * 
     * @param value
     *     allowed object is
     *     {@link XAngleUnit }
     *     
     */
    public void setAngleUnit(XAngleUnit value) {
        this.angleUnit = value;
    }

    public boolean isSetAngleUnit() {
        return (this.angleUnit!= null);
    }

}
