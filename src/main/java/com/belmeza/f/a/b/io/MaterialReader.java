/*
 * Reads one Material2 as four packed RGB ints (ambient, diffuse, emissive, specular), then a float
 * transparency and an int shininess, in exactly that stream order.
 */
package com.belmeza.f.a.b.io;

import com.belmeza.geometry.model.Material2;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads Material2
 *
 */
public class MaterialReader {
    private final DataInputStream input;

    public MaterialReader(DataInputStream input) {
        this.input = input;
    }

    public Material2 readMaterial() throws IOException {
        Material2 material = new Material2();
        material.ambient.setRgb(input.readInt());
        material.diffuse.setRgb(input.readInt());
        material.emissive.setRgb(input.readInt());
        material.specular.setRgb(input.readInt());
        material.transparency = input.readFloat();
        material.shininess = input.readInt();
        return material;
    }

}
