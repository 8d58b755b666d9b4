/*
 * Holds the sequence of welding-tool elements under the welding-tool-list root.
 */
package com.belmeza.binding.welding;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-weld-tool-list", propOrder = {
    "weldingTool"
})
public class XWeldToolList {

    @XmlElement(name = "welding-tool")
    protected List<XWeldingTool> weldingTool;

    // There is no setter, so callers add or remove tools through the returned live list. Because
    // the list is created lazily, a fresh object still returns an empty list rather than null.
    public List<XWeldingTool> getWeldingTool() {
        if (weldingTool == null) {
            weldingTool = new ArrayList<XWeldingTool>();
        }
        return this.weldingTool;
    }

}
