/*
 * Binds a degree of freedom as a referenceable axis with limits and an optional equation string,
 * read and written in that element order.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-dof", propOrder = {
    "axis",
    "limits",
    "equation"
})
public class XDof
        extends XReferenceable {

    // Axis and limits are required in the schema. The equation is optional and kept as raw text;
    // nothing here parses it.
    @XmlElement(required = true)
    protected XAxis axis;
    @XmlElement(required = true)
    protected XLimits limits;
    protected String equation;

    public XAxis getAxis() {
        return axis;
    }

    public void setAxis(XAxis value) {
        this.axis = value;
    }

    public boolean isSetAxis() {
        return (this.axis != null);
    }

    public XLimits getLimits() {
        return limits;
    }

    public void setLimits(XLimits value) {
        this.limits = value;
    }

    public boolean isSetLimits() {
        return (this.limits != null);
    }

    public String getEquation() {
        return equation;
    }

    public void setEquation(String value) {
        this.equation = value;
    }

    // Unlike the required elements, a null equation is expected here, and it is left out when
    // marshalling.
    public boolean isSetEquation() {
        return (this.equation != null);
    }

}
