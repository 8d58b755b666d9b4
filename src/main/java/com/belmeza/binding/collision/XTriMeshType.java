package com.belmeza.binding.collision;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for x-tri-mesh-type complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-tri-mesh-type", propOrder = {
    "massProperties",
    "points",
    "vertices"
})
public class XTriMeshType
    extends XGeometryType
{

    // Optional. It is null when no mass-properties element is present, and then none is written.
    @XmlElement(name = "mass-properties")
    protected XMassProperties massProperties;
    // points and vertices stay raw text. Nothing here parses them or checks that the vertex
    // entries fit the point count. They follow mass-properties and come after the base transform
    // and children.
    @XmlElement(required = true)
    protected String points;
    @XmlElement(required = true)
    protected String vertices;

    /**
     * Gets the value of the massProperties property.
     * 
     * @return
     *     possible object is
     *     {@link XMassProperties }
     *     
     */
    public XMassProperties getMassProperties() {
        return massProperties;
    }

    /**
     * Sets the value of the massProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMassProperties }
     *     
     */
    public void setMassProperties(XMassProperties value) {
        this.massProperties = value;
    }

    /**
     * Gets the value of the points property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPoints() {
        return points;
    }

    /**
     * Sets the value of the points property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPoints(String value) {
        this.points = value;
    }

    /**
     * Gets the value of the vertices property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVertices() {
        return vertices;
    }

    /**
     * Sets the value of the vertices property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVertices(String value) {
        this.vertices = value;
    }

}
