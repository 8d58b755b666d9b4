package com.belmeza.scene.material;

import com.belmeza.body.Appearance2;

import javax.media.opengl.GL;

/**
 * Holds per-material lighting colors, shininess and opacity. They are loaded from a geometry
 * material, optionally blended toward an appearance, then sent to GL as material parameters.
 * Packed RGB keys are refreshed after each color change and drive a field-by-field ordering.
 * Opacity goes into the alpha slot of all four color arrays, so GL receives it with each color.
 */
public class MaterialProperties implements Comparable {
    /**
     * Each array has four elements: RGB comes from the color sources and element 3 holds opacity.
     */
    float[] ambient = new float[4];
    float[] diffuse = new float[4];
    float[] specular = new float[4];
    float[] emission = new float[4];

    // packed RGB values used for ordering
    private int ambientKey = 0;
    private int diffuseKey = 0;
    private int specularKey = 0;
    private int emissionKey = 0;

    public int shininess = 0;
    public float opacity = 1f;
    /**
     * Set from opacity by both loaders: any opacity below 1 makes it true.
     */
    public boolean transparent = true;

    public void setFromGeometry(com.belmeza.geometry.model.Material2 material2) {
        ColorUtil.copyColor(ambient, material2.ambient);
        ColorUtil.copyColor(diffuse, material2.diffuse);
        ColorUtil.copyColor(emission, material2.emissive);
        ColorUtil.copyColor(specular, material2.specular);

        // Keys pack only RGB, so the opacity written afterwards does not affect ordering.
        updateKeys();

        // Opacity is one minus transparency: a transparency of 0.25 gives 0.75, which counts as
        // transparent.
        transparent = isTransparent(1 - material2.transparency);
        opacity = 1 - material2.transparency;

        ambient[3] = diffuse[3] = specular[3] = emission[3] = opacity;

        shininess = material2.shininess;
    }

    public void blendFrom(Appearance2 app) {
        ColorUtil.blendColor(ambient, app.ambient, app.ambientWeight);
        ColorUtil.blendColor(diffuse, app.diffuse, app.diffuseWeight);
        ColorUtil.blendColor(emission, app.emissive, app.emissiveWeight);
        ColorUtil.blendColor(specular, app.specular, app.specularWeight);

        updateKeys();

        float opacityFactor = app.transparencyWeight;
        if (opacityFactor > 0) {
            // Blends transparency rather than opacity: opacity 0.8 (transparency 0.2), weight 0.5
            // and appearance transparency 0.6 give 1 − (0.1 + 0.3) = 0.6.
            opacity = 1 - ((1 - opacity) * (1 - opacityFactor) + app.transparency * opacityFactor);
        }

        // Alpha is rewritten even when the weight is zero, which keeps all four arrays matching
        // opacity.
        ambient[3] = diffuse[3] = specular[3] = emission[3] = opacity;

        transparent = isTransparent(opacity);

        float shininessFactor = app.shininessWeight;
        if (shininessFactor > 0) {
            // The cast truncates: 10 blended toward 15 at weight 0.5 gives 12.5, stored as 12.
            shininess = (int) (shininess * (1f - shininessFactor) + app.shininess * shininessFactor);
        }
    }

    private void updateKeys() {
        ambientKey = ColorUtil.packColor(ambient);
        diffuseKey = ColorUtil.packColor(diffuse);
        specularKey = ColorUtil.packColor(specular);
        emissionKey = ColorUtil.packColor(emission);
    }

    /**
     * params is the GL face selector the material is applied to, such as GL_FRONT.
     */
    public void apply(GL gl, int params) {
        gl.glMaterialfv(params, GL.GL_AMBIENT, ambient, 0);
        gl.glMaterialfv(params, GL.GL_DIFFUSE, diffuse, 0);
        gl.glMaterialfv(params, GL.GL_SPECULAR, specular, 0);
        gl.glMaterialfv(params, GL.GL_EMISSION, emission, 0);
        gl.glMateriali(params, GL.GL_SHININESS, shininess);
    }

    public void applyDiffuse(GL gl) {
        gl.glColor4fv(diffuse, 0);
    }

    /**
     * Compares in this order: ambient, diffuse, specular and emission keys, then shininess.
     * Opacity and transparency are not compared, so materials that differ only in alpha compare
     * equal.
     */
    public int compareProperties(MaterialProperties o) {
        if (ambientKey != o.ambientKey) {
            return ambientKey > o.ambientKey ? 1 : -1;
        } else if (diffuseKey != o.diffuseKey) {
            return diffuseKey > o.diffuseKey ? 1 : -1;
        } else if (specularKey != o.specularKey) {
            return specularKey > o.specularKey ? 1 : -1;
        } else if (emissionKey != o.emissionKey) {
            return emissionKey > o.emissionKey ? 1 : -1;
        } else if (shininess != o.shininess) {
            return shininess > o.shininess ? 1 : -1;
        } else {
            return 0;
        }
    }

    public static boolean isTransparent(float opacity) {
        return opacity < 1;
    }

    @Override
    public String toString() {
        return String.format("ambient(0x%08X) diffuse(0x%08X) specular(0x%08X) emission(0x%08X) shininess(%d) opacity(%f) transparent(%b)",
                ambientKey, diffuseKey, specularKey, emissionKey, shininess, opacity, transparent);
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException for anything other than a MaterialProperties.
        MaterialProperties c = (MaterialProperties) o;
        return compareProperties(c);
    }
}
