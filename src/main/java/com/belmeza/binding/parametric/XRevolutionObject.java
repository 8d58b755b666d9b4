/*
 * JAXB binding of a revolution object: an ordered mix of linear and round profile segments.
 */
package com.belmeza.binding.parametric;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-revolution-object", propOrder = {
    "linearOrRound"
})
public class XRevolutionObject {

    // Both element kinds share one list in document order, and each entry is an
    // XRevolutionLinearProfile or an XRevolutionRoundProfile. The getter creates the list lazily
    // and returns the live list.
    @XmlElements({
        @XmlElement(name = "linear", type = XRevolutionLinearProfile.class),
        @XmlElement(name = "round", type = XRevolutionRoundProfile.class)
    })
    protected List<Object> linearOrRound;

    public List<Object> getLinearOrRound() {
        if (linearOrRound == null) {
            linearOrRound = new ArrayList<Object>();
        }
        return this.linearOrRound;
    }

}
