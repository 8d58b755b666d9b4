/*
 * Enumerates the joint kinds bound to XML type x-joint-type; each XML value is the constant's own
 * name.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "x-joint-type")
@XmlEnum
public enum XJointType {

    RIGID,
    TRANSLATIONAL,
    ROTATIONAL,
    HELICAL,
    SPHERICAL;

    public String value() {
        return name();
    }

    /**
     * Case-sensitive: an unknown name such as rotational throws IllegalArgumentException.
     */
    public static XJointType fromValue(String v) {
        return valueOf(v);
    }

}
