/*
 * Converts VRML appearance nodes into geometry classes: a Material node becomes a Material2, an
 * ImageTexture becomes a Texture2 with its image loaded, and a TextureTransform is attached to a
 * material's texture. The methods are static and share no state, and applyTextureTransform acts
 * only on a material that already holds a texture.
 */
package com.belmeza.f.a.c.vrml;

import com.belmeza.file.LocalFile;
import com.belmeza.file.Resource;
import com.belmeza.io.FileUtil;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.texture.Texture2;
import com.belmeza.geometry.texture.TextureImage;
import com.belmeza.geometry.texture.TextureTransform2;
import com.belmeza.geometry2.Transform2;

import iicm.vrml.pw.Appearance;
import iicm.vrml.pw.ImageTexture;
import iicm.vrml.pw.Material;
import iicm.vrml.pw.TextureTransform;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Contains methods for converting VRML Shapes and related nodes into
 * the corresponding geometry classes.
 * 
 */
public class ShapeConverter {

    /**
     * Creates a Material2 based on the VRML Appearance node.
     */
    public static Material2 toMaterial(Appearance appearance) {
        Material2 result = new Material2();
        
        Material vrmlMaterial = (Material) appearance.material.getNode();
        // With no Material node, the default Material2 is returned unchanged.
        if (vrmlMaterial == null)
            return result;

        float ambientIntensity = vrmlMaterial.ambientIntensity.getValue();
        float[] diffuse = vrmlMaterial.diffuseColor.getValue();
        // Ambient color is the diffuse color scaled by ambientIntensity; for example, diffuse 0.8
        // at intensity 0.2 gives 0.16.
        result.ambient.setComponents(new float[] {
            diffuse[0] * ambientIntensity, 
            diffuse[1] * ambientIntensity, 
            diffuse[2] * ambientIntensity, 
        });
        result.diffuse.setComponents(diffuse);
        result.emissive.setComponents(vrmlMaterial.emissiveColor.getValue());
        result.specular.setComponents(vrmlMaterial.specularColor.getValue());
        // Maps VRML shininess from 0..1 to an exponent from 1 to 127. For example, 0.5 gives (int)
        // 64.5 = 64, while 1.0 gives 128, which is clamped to 127.
        int mappedSpecularExponent = (int) (vrmlMaterial.shininess.getValue() * 127 + 1);
        result.shininess = mappedSpecularExponent > 127 ? 127 : mappedSpecularExponent < 1? 1 : mappedSpecularExponent;
        result.transparency = vrmlMaterial.transparency.getValue();
        
        return result;
    }

    /**
     * Creates a Texture2 for an ImageTexture.
     * 
     * @param imageTexture ImageTexture to convert
     * @param relativeTo the resource against which relative URLs are resolved
     */
    public static Texture2 toTexture(ImageTexture imageTexture, Resource relativeTo) {
        // Only a texture with exactly one URL is loaded; none or several yield null.
        if (imageTexture.url.getValueCount() != 1) {
            return null;
        }

        String[] urlStrings = imageTexture.url.getValueData();
        TextureImage image = null;
        try {
            Resource imageResource = relativeTo.sibling(urlStrings[0]);
            // The URL is resolved first as a sibling of the source resource and, if that does not
            // exist, as a child of it.
            if (!imageResource.exists()) {
                imageResource = relativeTo.child(urlStrings[0]);
            }
            // Local files are loaded from disk when they are regular files. Other resources are
            // read from their stream, which is closed afterwards.
            if (imageResource instanceof LocalFile) {
                File imagePath = ((LocalFile) imageResource).getFile();
                if (FileUtil.isRegularFile(imagePath)) {
                    image = TextureImage.load(imagePath);
                }
                else {
                    System.err.println("Unable to load texture: " + imagePath);
                }
            }
            else {
                try (InputStream input = imageResource.open()) {
                    image = TextureImage.read(input, imageResource.getPath());
                }
            }
        }
        catch (IOException exc) {
            // Load failures are printed and leave image null, so the method returns null rather
            // than throwing.
            exc.printStackTrace();
        }
        
        // repeatS and repeatT decide whether the texture wraps in U and in V.
        boolean wrapU = imageTexture.repeatS.getValue();
        boolean wrapV = imageTexture.repeatT.getValue();
        return image != null? new Texture2(image, wrapU, wrapV) : null;
    }
    
    public static void applyTextureTransform(Material2 material, TextureTransform vrmlTransform) {
        if (material.texture != null) {
            TextureTransform2 transform = new TextureTransform2();
            transform.rotation = vrmlTransform.rotation.getValue();
            float[] scale = vrmlTransform.scale.getValue();
            transform.scaleU = scale[0];
            transform.scaleV = scale[1];
            float[] center = vrmlTransform.center.getValue();
            transform.centerU = center[0];
            transform.centerV = center[1];
            float[] translation = vrmlTransform.translation.getValue();
            transform.offsetU = translation[0];
            transform.offsetV = translation[1];
            
            Transform2 matrix = transform.buildTransform();
            // When buildTransform returns null, the material is left without a texture transform.
            if (matrix != null) {
                material.textureTransform = transform;
                material.texture.transform = matrix;
            }
        }
    }
    
}
