/*
 * Enumerates length units bound to XML type x-length-unit; each constant holds the exact spelling
 * read and written in XML.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "x-length-unit")
@XmlEnum
public enum XLengthUnit {

    @XmlEnumValue("mm")
    MM("mm"),
    @XmlEnumValue("cm")
    CM("cm"),
    @XmlEnumValue("m")
    M("m"),
    @XmlEnumValue("Km")
    KM("Km"),
    @XmlEnumValue("inch")
    INCH("inch"),
    @XmlEnumValue("feet")
    FEET("feet");
    private final String value;

    XLengthUnit(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans every constant and compares case-sensitively, so Km maps to KM, while km or null ends
     * the loop and throws IllegalArgumentException.
     */
    public static XLengthUnit fromValue(String v) {
        for (XLengthUnit c: XLengthUnit.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
