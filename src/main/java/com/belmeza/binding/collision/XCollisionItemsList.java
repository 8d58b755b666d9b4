package com.belmeza.binding.collision;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for x-collision-items-list complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-collision-items-list", propOrder = {
    "items"
})
public class XCollisionItemsList {

    // Required only in the schema. A document unmarshalled without this element gives null from
    // getItems().
    @XmlElement(required = true)
    protected XItemList items;

    /**
     * Gets the value of the items property.
     * 
     * @return
     *     possible object is
     *     {@link XItemList }
     *     
     */
    public XItemList getItems() {
        return items;
    }
}
