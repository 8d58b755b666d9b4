/*
 * Adds an optional affectTree flag to the inherited XObjectInstruction mapping, storing it boxed
 * so an absent attribute stays distinct from an explicit false.
 */
package com.belmeza.binding.training;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-visibility")
public class XVisibility
    extends XObjectInstruction
{

    @XmlAttribute
    protected Boolean affectTree;

    /**
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isAffectTree() {
        // An absent flag reads as false, so isSetAffectTree is the only way to tell it from an
        // explicit false.
        if (affectTree == null) {
            return false;
        } else {
            return affectTree;
        }
    }

    /**
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAffectTree(boolean value) {
        this.affectTree = value;
    }

    public boolean isSetAffectTree() {
        return (this.affectTree!= null);
    }

    /**
     * Returns the flag to absent; isAffectTree then reports false again.
     */
    public void unsetAffectTree() {
        this.affectTree = null;
    }

}
