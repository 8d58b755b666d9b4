package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Inherited vector content plus an optional length unit attribute. The unit is null when the
 * attribute is absent, and this class converts no coordinates by it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-location")
public class XLocation
    extends X3Vector
{

    /**
     * The attribute name is the field name; its text is one of XLengthUnit's XML values, such as
     * "mm".
     */
    @XmlAttribute
    protected XLengthUnit lengthUnit;

    /**
     * Obtiene el valor de la propiedad lengthUnit.
     * 
     * @return
     *     possible object is
     *     {@link XLengthUnit }
     *     
     */
    public XLengthUnit getLengthUnit() {
        return lengthUnit;
    }

    /**
     * Define el valor de la propiedad lengthUnit.
     * 
     * @param value
     *     allowed object is
     *     {@link XLengthUnit }
     *     
     */
    public void setLengthUnit(XLengthUnit value) {
        this.lengthUnit = value;
    }

    public boolean isSetLengthUnit() {
        return (this.lengthUnit!= null);
    }

}
