/*
 * Rebuilds a Mesh from five length-prefixed arrays read in a fixed order: face sizes, vertices,
 * normals, texture coordinates and planes. Each array is an int count followed by that many ints
 * or floats, and a zero count yields null rather than an empty array.
 */
package com.belmeza.f.a.b.io;

import com.belmeza.geometry.Mesh;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads FaceSet geometry
 *
 */
public class FaceSetReader {
    private final DataInputStream input;

    public FaceSetReader(DataInputStream input) {
        this.input = input;
    }

    public Mesh readFaceSet() throws IOException {
        int[] faceSizes = readIntArray();
        float[] vertices = readFloatArray();
        float[] normals = readFloatArray();
        float[] texCoords = readFloatArray();
        float[] planes = readFloatArray();
        // The stream order differs from the Mesh constructor's argument order, which takes the
        // planes second.
        return new Mesh(faceSizes, planes, vertices, normals, texCoords);
    }

    private int[] readIntArray() throws IOException {
        int length = input.readInt();
        if (length == 0) {
            return null;
        }
        int[] data = new int[length];
        for (int idx = 0; idx < data.length; idx++) {
            data[idx] = input.readInt();
        }
        return data;
    }

    private float[] readFloatArray() throws IOException {
        int length = input.readInt();
        if (length == 0) {
            return null;
        }
        float[] data = new float[length];
        for (int idx = 0; idx < data.length; idx++) {
            data[idx] = input.readFloat();
        }
        return data;
    }

}
