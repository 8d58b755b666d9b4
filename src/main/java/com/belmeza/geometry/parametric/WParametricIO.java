/*
 * Serializes any parametric shape as its WParametricType ordinal followed by a payload for that
 * type, and reverses this on load. save dispatches on getType and casts to the concrete class;
 * load checks the ordinal and calls the matching reader, which expects the type int already
 * consumed. Lengths are multiplied by scale when written, and the readers take the values as
 * stored. Extrusion and revolution payloads go through WExtrusionIO and WRevolutionIO.
 */
package com.belmeza.geometry.parametric;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class WParametricIO {

    public static void save(IWParametric nwp, double scale, DataOutput out) throws IOException {
        WParametricType type = nwp.getType();

        // Storing the ordinal ties the format to the order of the constants in WParametricType, so
        // reordering them changes how existing data is read.
        out.writeInt(type.ordinal());

        // The cast must match what getType reports; a mismatch fails here with a
        // ClassCastException.
        switch (type) {
            case BOX: saveBox((WBox) nwp, scale, out); break;
            case CONE: saveCone((WCone) nwp, scale, out); break;
            case CYLINDER: saveCylinder((WCylinder) nwp, scale, out); break;
            case EXTRUSION: saveExtrusion((WExtrusionSolid) nwp, scale, out); break;
            case REVOLUTION: saveRevolution((WRevolutionSolid)  nwp, scale, out); break;
            case RHOMBUS: saveRhombus((WRhombus) nwp, scale, out); break;
            case SPHERE: saveSphere((WSphere) nwp, scale, out); break;
            // Every current constant has a case, so this branch would only be reached by a
            // constant added later, which would be written as its ordinal with no payload.
            default: break;
        }
    }

    public static IWParametric load(DataInput in) throws IOException {
        int o = in.readInt();
        WParametricType[] types = WParametricType.values();
        // With seven constants, any value outside 0..6 is reported as an IOException instead of an
        // ArrayIndexOutOfBoundsException.
        if (o < 0 || o >= types.length) {
            throw new IOException("Invalid parametric type: " + o);
        }
        WParametricType type = types[o];

        switch (type) {
            case BOX: return readBox(in);
            case CONE: return readCone(in);
            case CYLINDER: return readCylinder(in);
            case EXTRUSION: return readExtrusion(in);
            case REVOLUTION: return readRevolution(in);
            case RHOMBUS: return readRhombus(in);
            case SPHERE: return readSphere(in);
        }
        
        // This line is reached only if a constant has no case above; all seven have one.
        return null;
    }

    private static void saveBox(WBox nwp, double scale, DataOutput out) throws IOException {
        out.writeDouble(nwp.getXSemiExtension() * scale);
        out.writeDouble(nwp.getYSemiExtension() * scale);
        out.writeDouble(nwp.getZSemiExtension() * scale);
    }

    // type has already been read
    private static WBox readBox(DataInput in) throws IOException {
        double lx = in.readDouble();
        double ly = in.readDouble();
        double lz = in.readDouble();

        return new WBox(lx, ly, 2 * lz);
    }

    private static void saveCone(WCone nwp, double scale, DataOutput out) throws IOException {
        // Cone and cylinder share the same two-double layout, radius then height, and only the
        // type int tells them apart.
        out.writeDouble(nwp.getRadius() * scale);
        out.writeDouble(nwp.getHeight() * scale); 
    }

    // type has already been read
    private static WCone readCone(DataInput in) throws IOException {
        double r = in.readDouble();
        double h = in.readDouble();
        return new WCone(r, h);
    }

    private static void saveCylinder(WCylinder nwp, double scale, DataOutput out) throws IOException {
        out.writeDouble(nwp.getRadius() * scale);
        out.writeDouble(nwp.getHeight() * scale);
    }

    // type has already been read
    private static WCylinder readCylinder(DataInput in) throws IOException {
        double r = in.readDouble();
        double h = in.readDouble();

        return new WCylinder(r, h);
    }

    private static void saveRhombus(WRhombus nwp, double scale, DataOutput out) throws IOException {
        out.writeDouble(nwp.getXSemiExtension() * scale);
        out.writeDouble(nwp.getYSemiExtension() * scale);
        out.writeDouble(nwp.getZSemiExtension() * scale);
    }

    // type has already been read
    private static WRhombus readRhombus(DataInput in) throws IOException {
        double x = in.readDouble();
        double y = in.readDouble();
        double z = in.readDouble();
        // A stored value of zero or less makes the WRhombus constructor throw
        // IllegalArgumentException rather than IOException; for example, data saved with scale 0
        // fails this way.
        return new WRhombus(x, y, z);
    }

    private static void saveSphere(WSphere nwp, double scale, DataOutput out) throws IOException {
        out.writeDouble(nwp.getRadius() * scale);
    }

    // type read
    private static WSphere readSphere(DataInput in) throws IOException {
        // In the same way, a stored radius that is not positive makes the WSphere constructor
        // throw IllegalArgumentException.
        return new WSphere(in.readDouble());
    }

    private static void saveExtrusion(WExtrusionSolid nwp, double scale, DataOutput out) throws IOException {
        WExtrusionIO.save(nwp, scale, out);
    }
    
    private static WExtrusionSolid readExtrusion(DataInput in) throws IOException {
        return WExtrusionIO.load(in);
    }    

    private static void saveRevolution(WRevolutionSolid nwp, double scale, DataOutput out) throws IOException {
        WRevolutionIO.save(nwp, scale, out);
    }
    
    private static WRevolutionSolid readRevolution(DataInput in) throws IOException {
        return WRevolutionIO.load(in);
    }      
}
