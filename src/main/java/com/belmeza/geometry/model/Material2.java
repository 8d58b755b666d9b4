/*
 * Holds the lighting properties of a mesh as public mutable fields: four colors, shininess,
 * transparency, and an optional texture and texture transform. The four color fields are final
 * objects, so the constructors, copy and createDefault change their components in place rather
 * than replacing them. equals and hashCode read the colors through RgbColor's packed-integer form
 * and ignore the texture transform.
 */
package com.belmeza.geometry.model;

import com.belmeza.geometry.texture.Texture2;
import com.belmeza.geometry.texture.TextureTransform2;
import com.belmeza.geometry2.MathUtil;

import java.awt.Color;

/**
 * Contains the material properties of a mesh.
 */
public class Material2
{
    /** Ambient color */
    public final RgbColor ambient = new RgbColor(0.2F, 0.2F, 0.2F);
    
    /** Diffuse color. */
    public final RgbColor diffuse = new RgbColor(0.8F, 0.8F, 0.8F);

    /** Material emissive component. */
    public final RgbColor emissive = new RgbColor(0.0F, 0.0F, 0.0F);

    /** Specular reflectance.  */
    public final RgbColor specular = new RgbColor(0.0F, 0.0F, 0.0F);

    /** Specular shininess. */
    public int shininess = 0;

    /** Transparency. */
    public float transparency = 0.0F;
    
    /** Optional texture. */
    public Texture2 texture = null;
    
    /** Optional texture transform. */
    public TextureTransform2 textureTransform = null;

    /** Creates a new instance with default settings. */
    public Material2()
    {
    }

    /** 
     * Creates a new instance, with the diffuse color set to the given parameter.
     */
    public Material2(Color color)
    {
        // Only the AWT color's RGB components, in the range 0 to 1, are written; its alpha is not
        // kept.
        diffuse.setFromColor(color);
    }

    
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof Material2)
        {
            Material2 m = (Material2)obj;
            
            // Colors compare by their packed 8-bit values, so 0.5 and 0.501 both become 127 and
            // are equal. Transparency is compared approximately, and the texture by reference.
            return ambient.equals(m.ambient)
                && diffuse.equals(m.diffuse)
                && emissive.equals(m.emissive)
                && specular.equals(m.specular)
                && shininess == m.shininess
                && MathUtil.approxEqual(transparency, m.transparency)
                && texture == m.texture;
        }
        
        return false;
    }
    
    @Override
    public int hashCode()
    {
        // Transparency is left out, matching its approximate test in equals. The product may
        // overflow and wrap, which still gives a usable hash.
        int h = 7 * (31 + ambient.hashCode())
            * (31 + diffuse.hashCode()) 
            * (31 + emissive.hashCode())
            * (31 + specular.hashCode())
            * (31 + shininess);
        
        if (texture != null)
        {
            // A texture whose hash code is zero makes the whole hash zero.
            h *= texture.hashCode();
        }
        
        return h;
    }

    /** Copies the material. The texture transform is shared. */
    public Material2 copy()
    {
        Material2 c = new Material2();
        c.ambient.copyFrom(ambient);
        c.diffuse.copyFrom(diffuse);
        c.emissive.copyFrom(emissive);
        c.specular.copyFrom(specular);
        c.shininess = shininess;   
        c.transparency = transparency;
        // A null texture stays null; otherwise the copy gets its own texture from the texture's
        // copy method.
        c.texture = texture != null ? texture.copy() : null;
        c.textureTransform = textureTransform;
        return c;
    }

    @Override
    public String toString()
    {
        // The texture and texture transform are not printed.
        StringBuilder b = new StringBuilder();
        b.append("ambientColor(");
        b.append(ambient);
        b.append(") diffuseColor(");
        b.append(diffuse);
        b.append(") emissiveColor(");
        b.append(emissive);
        b.append(") specularColor(");
        b.append(specular);
        b.append(") shininess(");
        b.append(shininess);
        b.append(") transparency(");
        b.append(transparency);
        b.append(")");
        
        return b.toString();
    }

    /** Creates a material with default properties. */
    public static Material2 createDefault()
    {
        Material2 m = new Material2();
        // Compared with the constructor's defaults, diffuse and ambient are dimmer and shininess
        // is 25, while specular stays black.
        m.diffuse.set(0.7F, 0.7F, 0.7F);
        m.ambient.set(0.14F, 0.14F, 0.14F);
        m.shininess = 25;
        
        return m;
    }

    /** Creates a copy. */
    @Override
    public Object clone()
    {
        return copy();
    }
}
