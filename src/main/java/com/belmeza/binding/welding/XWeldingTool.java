/*
 * Binds one welding tool as two targets, a weld distance and a spark geometry, written in that
 * propOrder sequence. Each element is required in the schema, but the setters accept null. A null
 * field is left out when marshalling.
 */
package com.belmeza.binding.welding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-welding-tool", propOrder = {
    "targetA",
    "targetB",
    "weldDistance",
    "sparkGeometry"
})
public class XWeldingTool {

    // Both targets share the x-target type. Only the element name, target-a or target-b, tells
    // them apart in the XML.
    @XmlElement(name = "target-a", required = true)
    protected XTarget targetA;
    @XmlElement(name = "target-b", required = true)
    protected XTarget targetB;
    @XmlElement(name = "weld-distance", required = true)
    protected XValue weldDistance;
    @XmlElement(name = "spark-geometry", required = true)
    protected XGeometry sparkGeometry;

    public XTarget getTargetA() {
        return targetA;
    }

    public void setTargetA(XTarget value) {
        this.targetA = value;
    }

    public XTarget getTargetB() {
        return targetB;
    }

    public void setTargetB(XTarget value) {
        this.targetB = value;
    }

    public XValue getWeldDistance() {
        return weldDistance;
    }

    public void setWeldDistance(XValue value) {
        this.weldDistance = value;
    }

    public XGeometry getSparkGeometry() {
        return sparkGeometry;
    }

    public void setSparkGeometry(XGeometry value) {
        this.sparkGeometry = value;
    }

}
