package com.belmeza.binding.cd;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for x-item complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-item", propOrder = {
    "exclude",
    "include"
})
public class XItem {

    // Without @XmlElement these map to elements named exclude and include, written in that order
    // per propOrder. Either stays null when its element is absent.
    protected XCollisionItemList exclude;
    protected XCollisionItemList include;
    // id is an optional attribute and is null when missing. The anySimpleType mapping keeps the
    // value as plain text.
    @XmlAttribute
    @XmlSchemaType(name = "anySimpleType")
    protected String id;

    /**
     * Gets the value of the exclude property.
     * 
     * @return
     *     possible object is
     *     {@link XCollisionItemList }
     *     
     */
    public XCollisionItemList getExclude() {
        return exclude;
    }

    /**
     * Sets the value of the exclude property.
     * 
     * @param value
     *     allowed object is
     *     {@link XCollisionItemList }
     *     
     */
    public void setExclude(XCollisionItemList value) {
        this.exclude = value;
    }

    /**
     * Gets the value of the include property.
     * 
     * @return
     *     possible object is
     *     {@link XCollisionItemList }
     *     
     */
    public XCollisionItemList getInclude() {
        return include;
    }

    /**
     * Sets the value of the include property.
     * 
     * @param value
     *     allowed object is
     *     {@link XCollisionItemList }
     *     
     */
    public void setInclude(XCollisionItemList value) {
        this.include = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
