package com.belmeza.binding.collision;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for x-collision-item-list complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-collision-item-list", propOrder = {
    "item"
})
public class XCollisionItemList {

    // required only marks the schema. An empty list marshals no item elements. Entries are
    // references to items, not XItem objects.
    @XmlElement(required = true)
    protected List<XItemRef> item;

    /**
     * Gets the value of the item property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XItemRef }
     * 
     * 
     */
    public List<XItemRef> getItem() {
        // The list is created here, so this never returns null. Callers cannot tell an absent list
        // from an empty one.
        if (item == null) {
            item = new ArrayList<XItemRef>();
        }
        return this.item;
    }

}
