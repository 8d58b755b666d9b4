/*
 * Maps the three angle-unit strings rad, deg and round to constants. JAXB uses the XmlEnumValue
 * names, while value and fromValue give the same mapping to other code.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "x-angle-unit")
@XmlEnum
public enum XAngleUnit {

    @XmlEnumValue("rad")
    RAD("rad"),
    @XmlEnumValue("deg")
    DEG("deg"),
    @XmlEnumValue("round")
    ROUND("round");
    private final String value;

    XAngleUnit(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive; for example, "DEG" or null throws
     * IllegalArgumentException rather than returning null.
     */
    public static XAngleUnit fromValue(String v) {
        for (XAngleUnit c : XAngleUnit.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
