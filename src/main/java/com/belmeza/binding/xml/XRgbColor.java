package com.belmeza.binding.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "red", "green", "blue" }, name = "x-rgb-color")
public class XRgbColor {

    // Primitives default to 0, so a missing component reads as 0. short allows values outside 0 to
    // 255, and the setters check no range.
    protected short red;
    protected short green;
    protected short blue;

    /**
     * Obtiene el valor de la propiedad red.
     * 
     */
    public short getRed() {
        return red;
    }

    /**
     * Define el valor de la propiedad red.
     * 
     */
    public void setRed(short value) {
        this.red = value;
    }

    // Always true because a short cannot be null; an explicit 0 cannot be told from an absent
    // element.
    public boolean isSetRed() {
        return true;
    }

    /**
     * Obtiene el valor de la propiedad green.
     * 
     */
    public short getGreen() {
        return green;
    }

    /**
     * Define el valor de la propiedad green.
     * 
     */
    public void setGreen(short value) {
        this.green = value;
    }

    public boolean isSetGreen() {
        return true;
    }

    /**
     * Obtiene el valor de la propiedad blue.
     * 
     */
    public short getBlue() {
        return blue;
    }

    /**
     * Define el valor de la propiedad blue.
     * 
     */
    public void setBlue(short value) {
        this.blue = value;
    }

    public boolean isSetBlue() {
        return true;
    }

}
