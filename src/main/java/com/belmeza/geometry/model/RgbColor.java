package com.belmeza.geometry.model;

import java.awt.Color;

/** Simple, mutable RGB color. */
public class RgbColor
{
    /** RGB components. */
    public final float[] components = new float[3];

    /** Creates a new instance from floating-point RGB components. */
    public RgbColor(float r, float g, float b)
    {
        set(r, g, b);
    }

    /** Sets the RGB color from a packed integer. */
    public void setRgb(int rgb)
    {
        // Each channel is one byte of the packed value and the top byte is ignored; e.g. 0x336699
        // gives r = 0x33 = 51, so 51 / 255 = 0.2.
        final int r = (rgb >> 16) & 0xff;
        final int g = (rgb >> 8) & 0xff;
        final int b = (rgb >> 0) & 0xff;

        components[0] = r / 255.0F;
        components[1] = g / 255.0F;
        components[2] = b / 255.0F;
    }

    /** Sets the RGB color from floating point components. */
    public void set(float r, float g, float b)
    {
        components[0] = r;
        components[1] = g;
        components[2] = b;
    }

    /** Sets the RGB color from the first three entries of a component array. */
    public void setComponents(float[] c)
    {
        // Only the first three entries are read; a shorter array throws IndexOutOfBoundsException.
        System.arraycopy(c, 0, components, 0, 3);
    }

    /** Copies components from another RGB color. */
    public void copyFrom(RgbColor color)
    {
        System.arraycopy(color.components, 0, components, 0, 3);
    }

    /** Sets this RGB color from an AWT color. */
    public void setFromColor(Color color)
    {
        // AWT writes only r, g and b into the array, so alpha is dropped.
        color.getRGBColorComponents(components);
    }

    /** Returns the RGB color packed into a single integer. */
    public int toRgb()
    {
        final int r, g, b;

        // The cast truncates, so 0.5 * 255 = 127.5 becomes 127. Nothing is clamped here, so call
        // clamp first to keep each channel within its own 8 bits.
        r = (int) (components[0] * 255);
        g = (int) (components[1] * 255);
        b = (int) (components[2] * 255);

        return (r << 16) | (g << 8) | b;
    }

    /** Sets the components and clamps them to the range 0 to 1. */
    public void setClamped(float[] c)
    {
        setComponents(c);
        clamp();
    }

    /** Clamps all the color components to the range 0 to 1. */
    public void clamp()
    {
        final float max = 1;
        final float min = 0;

        for (int i = 0; i < 3; i++)
        {
            // A NaN component fails both tests and stays NaN.
            if (components[i] > max)
            {
                components[i] = max;
            }
            else if (components[i] < min)
            {
                components[i] = min;
            }
        }
    }

    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder();
        b.append(components[0]);
        b.append("; ");
        b.append(components[1]);
        b.append("; ");
        b.append(components[2]);

        return b.toString();
    }

    /** 
     * Returns true if other is an instance of RgbColor and if their
     * packed integer values are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof RgbColor)
        {
            RgbColor reference = (RgbColor)obj;
            // Colors are compared after packing, so components that differ by less than one 1/255
            // step count as equal, consistent with hashCode.
            return toRgb() == reference.toRgb();
        }
        
        return false;
    }

    /** Returns the color's packed integer value. */
    @Override
    public int hashCode()
    {
        return toRgb();
    }
}
