/*
 * JAXB binding of the x-geometry type. It has no fields, so it maps no content.
 */
package com.belmeza.binding.welding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-geometry")
public class XGeometry {

}
