/*
 * Binds a required float value and an optional overlay, and tracks presence only for the overlay.
 */
package com.belmeza.binding.training;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x-percent")
public class XPercent {

    @XmlAttribute
    protected Float overlay;
    @XmlAttribute(required=true)
    protected float value;

    public Float getOverlay() {
        return overlay;
    }

    /**
     * The argument is boxed, so this never clears overlay; only unsetOverlay returns it to null.
     */
    public void setOverlay(float value) {
        this.overlay = value;
    }

    public boolean isSetOverlay() {
        return (this.overlay!= null);
    }

    public void unsetOverlay() {
        this.overlay = null;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * value is a primitive that defaults to 0.0f, so this returns true even if nothing was set.
     */
    public boolean isSetValue() {
        return true;
    }

}
