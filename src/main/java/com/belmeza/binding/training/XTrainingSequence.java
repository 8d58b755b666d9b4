package com.belmeza.binding.training;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root sequence: an optional initial camera followed by the chapters, with model and resources
 * as optional attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-training-sequence", propOrder = {
    "initialCamera",
    "chapter"
})
public class XTrainingSequence {

    // The explicit name maps the hyphenated element initial-camera; the field name alone would not
    // match it.
    @XmlElement(name = "initial-camera")
    protected XCamera initialCamera;
    // Required by the schema, yet the list is null until getChapter creates it or unmarshalling
    // fills it.
    @XmlElement(required=true)
    protected List<XChapter> chapter;
    @XmlAttribute
    protected String model;
    @XmlAttribute
    protected String resources;

    /**
     * 
     * @return
     *     possible object is
     *     {@link XCamera }
     *     
     */
    public XCamera getInitialCamera() {
        return initialCamera;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link XCamera }
     *     
     */
    public void setInitialCamera(XCamera value) {
        this.initialCamera = value;
    }

    public boolean isSetInitialCamera() {
        return (this.initialCamera!= null);
    }

    /**
     * Gets the value of the chapter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the chapter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getChapter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XChapter }
     * 
     * 
     */
    public List<XChapter> getChapter() {
        // Created on first access so chapters can be added to the live list directly.
        if (chapter == null) {
            chapter = new ArrayList<XChapter>();
        }
        return this.chapter;
    }

    public boolean isSetChapter() {
        // An empty chapter list counts as unset, the same as a null one.
        return ((this.chapter!= null)&&(!this.chapter.isEmpty()));
    }

    public void unsetChapter() {
        // Drops the list. A reference obtained earlier is no longer attached to this object.
        this.chapter = null;
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModel() {
        return model;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModel(String value) {
        this.model = value;
    }

    public boolean isSetModel() {
        return (this.model!= null);
    }

    /**
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getResources() {
        return resources;
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setResources(String value) {
        this.resources = value;
    }

    public boolean isSetResources() {
        return (this.resources!= null);
    }

}
