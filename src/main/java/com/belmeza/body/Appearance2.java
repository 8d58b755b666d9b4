/*
 * A Material2 that also carries one weight for each of its six material properties.
 */
package com.belmeza.body;

import com.belmeza.geometry.model.Material2;

/**
 * A material laid over a body's own materials; each weight (0..1) says how much of it shows.
 */
public class Appearance2 extends Material2 {

    public float ambientWeight;
    public float diffuseWeight;
    public float emissiveWeight;
    public float specularWeight;
    public float transparencyWeight;
    public float shininessWeight;

    public Appearance2() {
    }

    /**
     * First copies the colours, shininess and transparency through the material constructor with
     * weight 0, then overwrites all six weights with the other object's values.
     */
    public Appearance2(Appearance2 other) {
        this(other, 0);
        this.ambientWeight = other.ambientWeight;
        this.diffuseWeight = other.diffuseWeight;
        this.emissiveWeight = other.emissiveWeight;
        this.specularWeight = other.specularWeight;
        this.transparencyWeight = other.transparencyWeight;
        this.shininessWeight = other.shininessWeight;
    }

    /**
     * Copies each colour with copyFrom into the colour objects this material already holds, then
     * sets all six weights to the given value. For example, a weight of 0.5 gives every weight
     * 0.5.
     */
    public Appearance2(Material2 source, float weight) {
        ambient.copyFrom(source.ambient);
        diffuse.copyFrom(source.diffuse);
        emissive.copyFrom(source.emissive);
        specular.copyFrom(source.specular);
        shininess = source.shininess;
        transparency = source.transparency;
        ambientWeight = diffuseWeight = emissiveWeight = specularWeight = transparencyWeight = shininessWeight = weight;
    }
}
