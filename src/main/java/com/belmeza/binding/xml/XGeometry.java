/*
 * Binds a geometry reference: a required geometry-uri element, held as a string but typed anyURI
 * in the schema, plus optional lengthUnit and type attributes.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-geometry", propOrder = {
    "geometryUri"
})
public class XGeometry {

    // Stored as text only. The URI is neither resolved nor checked here, so relative values pass
    // through unchanged.
    @XmlElement(name = "geometry-uri", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String geometryUri;
    // Unlike the welding package's string unit, this attribute is typed XLengthUnit. Null means
    // the attribute is absent.
    @XmlAttribute
    protected XLengthUnit lengthUnit;
    @XmlAttribute
    protected String type;

    public String getGeometryUri() {
        return geometryUri;
    }

    public void setGeometryUri(String value) {
        this.geometryUri = value;
    }

    public boolean isSetGeometryUri() {
        return (this.geometryUri != null);
    }

    public XLengthUnit getLengthUnit() {
        return lengthUnit;
    }

    public void setLengthUnit(XLengthUnit value) {
        this.lengthUnit = value;
    }

    public boolean isSetLengthUnit() {
        return (this.lengthUnit != null);
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public boolean isSetType() {
        return (this.type != null);
    }

}
