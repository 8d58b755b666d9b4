/*
 * Reads a binary shape container from a Resource into a list of groups. After a magic int and a
 * shape count, each shape is read in turn as a name, a face set, a material and a texture. Four
 * readers consume the same DataInputStream, so their call order must match the file layout
 * exactly. Shapes without vertices are dropped, and null is returned when the magic value does not
 * match.
 */
package com.belmeza.shapeio;

import com.belmeza.file.Resource;
import com.belmeza.f.a.b.io.DataReader;
import com.belmeza.f.a.b.io.FaceSetReader;
import com.belmeza.f.a.b.io.MaterialReader;
import com.belmeza.f.a.b.io.TextureReader;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.Material2;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The shape file reader.
 */
public class ShapeFileReader {

    public static List<Group2> readShapes(Resource f) throws IOException {
        // The four readers are built over this one stream, so each read moves the shared position
        // that the next reader starts from.
        DataInputStream in = new DataInputStream(new BufferedInputStream(f.open()));

        FaceSetReader faceReader = new FaceSetReader(in);
        MaterialReader matReader = new MaterialReader(in);
        TextureReader textReader = new TextureReader(in);
        DataReader dataReader = new DataReader(in);

        // This stays null when the magic value does not match, so callers get null rather than an
        // exception or an empty list.
        List<Group2> out = null;

        try {
        int magic = in.readInt();
        if (magic == 43538) {
            // Valid magic number
            int nShapes = in.readInt();
            // A negative count is rejected before any shape is read, while a zero count yields an
            // empty list.
            if (nShapes < 0) {
                in.close();
                throw new IOException("Invalid shape count: " + nShapes);
            }
            out = new ArrayList<Group2>();

            for (int i = 0; i < nShapes; i++) {
                //
                //  PASS 1
                //

                String name = dataReader.readString();

                //
                //  PASS 2
                //
                Mesh fs = faceReader.readFaceSet();

                //
                //  PASS 3
                //
                Material2 m = matReader.readMaterial();

                //
                //  PASS 4
                //
                m.texture = textReader.readTexture();

                Group2 shape = new Group2(fs,m);
                shape.name = name;
                
                // A shape whose mesh has null vertices is skipped after all four parts are read,
                // so the stream stays aligned but the list can be shorter than nShapes.
                if (fs.vertices != null) {
                    out.add(shape);
                }
            }
        }
        } finally {
        // The stream is closed on every path, including when a reader throws.
        in.close();
        }
        return out;
    }
}
