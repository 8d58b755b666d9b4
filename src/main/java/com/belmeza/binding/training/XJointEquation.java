package com.belmeza.binding.training;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds x-joint-equation. The equation travels as a child element and the joint ID as an
 * attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-joint-equation", propOrder = {
    "equation"
})
public class XJointEquation {

    // Both values are required by the schema but stay null until set or unmarshalled; the isSet
    // methods report exactly that null state.
    @XmlElement(required=true)
    protected String equation;
    @XmlAttribute(required=true)
    protected String jointID;

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEquation() {
        return equation;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEquation(String value) {
        this.equation = value;
    }

    public boolean isSetEquation() {
        return (this.equation!= null);
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJointID() {
        return jointID;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJointID(String value) {
        this.jointID = value;
    }

    public boolean isSetJointID() {
        return (this.jointID!= null);
    }

}
