/*
 * Writes and reads 2D profile segments, arcs and lines, as a tagged binary record on a
 * DataOutput/DataInput pair. save writes the type's enum ordinal, then the segment's fields, with
 * every coordinate and the arc radius multiplied by scale. load reads the ordinal back and hands
 * off to the matching reader, which applies no scale, so values come back exactly as stored. Each
 * reader and writer pair must keep the same field order: start point, end point, then for arcs the
 * radius and the minAngle flag.
 */
package com.belmeza.geometry.parametric;

import com.belmeza.geometry.parametric.utils.AW2DProfile;
import com.belmeza.geometry.parametric.utils.W2DArc;
import com.belmeza.geometry.parametric.utils.W2DLine;
import com.belmeza.geometry.parametric.utils.W2DPoint;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class W2DProfileIO {

    public static void save(AW2DProfile profile, double scale, DataOutput dout) throws IOException {
        AW2DProfile.Type type = profile.getType();
        // The tag is the ordinal, so reordering the Type constants changes the meaning of data
        // already written.
        dout.writeInt(type.ordinal());

        switch (type) {
            case ARC:
                writeArc((W2DArc) profile, scale, dout);
                break;

            case LINE:
                writeLine((W2DLine) profile, scale, dout);
                break;

            // Any other type writes only its tag, and load returns null for such a tag.
            default:
                break;
        }
    }

    public static AW2DProfile load(DataInput dinput) throws IOException {
        AW2DProfile profile = null;

        // An int outside the range of Type.values() throws ArrayIndexOutOfBoundsException.
        AW2DProfile.Type type = AW2DProfile.Type.values()[dinput.readInt()];

        switch (type) {
            case ARC:
                profile = readArc(dinput);
                break;
            case LINE:
                profile = readLine(dinput);
                break;
            default:
                break;
        }

        return profile;
    }

    private static void writeArc(W2DArc arc, double scale, DataOutput dout) throws IOException {
        writePoint(arc.start, scale, dout);
        writePoint(arc.end, scale, dout);

        dout.writeDouble(arc.ray * scale);
        dout.writeBoolean(arc.minAngle);
    }

    private static AW2DProfile readArc(DataInput din) throws IOException {
        W2DPoint start = readPoint(din);
        W2DPoint end = readPoint(din);

        double ray = din.readDouble();
        boolean minAngle = din.readBoolean();

        return new W2DArc(start, end, ray, minAngle);
    }

    private static void writeLine(W2DLine line, double scale, DataOutput dout) throws IOException {
        writePoint(line.start, scale, dout);
        writePoint(line.end, scale, dout);
    }

    private static AW2DProfile readLine(DataInput din) throws IOException {
        W2DPoint start = readPoint(din);
        W2DPoint end = readPoint(din);

        return new W2DLine(start, end);
    }

    private static void writePoint(W2DPoint pt, double scale, DataOutput dout) throws IOException {
        dout.writeDouble(pt.x * scale);
        dout.writeDouble(pt.y * scale);
    }

    private static W2DPoint readPoint(DataInput din) throws IOException {
        return new W2DPoint(din.readDouble(), din.readDouble());
    }
}
