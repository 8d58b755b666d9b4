/*
 * JAXB binding of an x-color element whose attributes are all optional: a textual value, and r, g,
 * b components as Float. Any of them may be null, and nothing here relates the text to the
 * components.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-color")
public class XColor {

    @XmlAttribute
    protected String value;
    @XmlAttribute
    protected Float r;
    @XmlAttribute
    protected Float g;
    @XmlAttribute
    protected Float b;

    public String getValue() {
        return value;
    }

    public Float getR() {
        return r;
    }

    public Float getG() {
        return g;
    }

    public Float getB() {
        return b;
    }

}
