/*
 * JAXB binding of the x-angle type. It has no fields, so it maps no content.
 */
package com.belmeza.binding.training;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-angle")
public class XAngle {

}
