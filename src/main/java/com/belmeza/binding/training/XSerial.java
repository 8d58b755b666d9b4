package com.belmeza.binding.training;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * A sequence of instructions held in one list in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-serial", propOrder = {
    "instructions"
})
public class XSerial {

    // Entries are JAXBElements told apart by element name, and each name needs an element
    // declaration in the JAXB registry. This list also accepts pause and a nested parallel, which
    // XParallel's list does not.
    @XmlElementRefs({
        @XmlElementRef(name = "parallel", type = JAXBElement.class),
        @XmlElementRef(name = "detach", type = JAXBElement.class),
        @XmlElementRef(name = "hide", type = JAXBElement.class),
        @XmlElementRef(name = "reset-appearance", type = JAXBElement.class),
        @XmlElementRef(name = "joint-equation", type = JAXBElement.class),
        @XmlElementRef(name = "move-camera", type = JAXBElement.class),
        @XmlElementRef(name = "pause", type = JAXBElement.class),
        @XmlElementRef(name = "text", type = JAXBElement.class),
        @XmlElementRef(name = "image", type = JAXBElement.class),
        @XmlElementRef(name = "delete-joint-equation", type = JAXBElement.class),
        @XmlElementRef(name = "move-joint", type = JAXBElement.class),
        @XmlElementRef(name = "change-appearance", type = JAXBElement.class),
        @XmlElementRef(name = "move-object", type = JAXBElement.class),
        @XmlElementRef(name = "attach", type = JAXBElement.class),
        @XmlElementRef(name = "show", type = JAXBElement.class),
        @XmlElementRef(name = "movie", type = JAXBElement.class)
    })
    protected List<JAXBElement<?>> instructions;

    /**
     * Gets the value of the instructions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the instructions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInstructions().add(newItem);
     * </pre>
     * 
     */
    public List<JAXBElement<?>> getInstructions() {
        // Created on first access so callers can add entries without a setter.
        if (instructions == null) {
            instructions = new ArrayList<JAXBElement<?>>();
        }
        return this.instructions;
    }

    public boolean isSetInstructions() {
        // An empty list counts as unset, the same as a null one.
        return ((this.instructions!= null)&&(!this.instructions.isEmpty()));
    }

    public void unsetInstructions() {
        // Drops the list. A reference obtained earlier is no longer attached to this object.
        this.instructions = null;
    }

}
