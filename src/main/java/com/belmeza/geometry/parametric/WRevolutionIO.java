/*
 * Writes a revolution solid to a binary stream and reads it back, in the order tile count, axis,
 * origin, profile count, then each profile through W2DProfileIO. Only the origin and the profile
 * lengths take scale, and load applies no scale.
 */
package com.belmeza.geometry.parametric;

import com.belmeza.geometry2.Vector3;
import com.belmeza.geometry.parametric.utils.AW2DProfile;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WRevolutionIO {
    public static void save(WRevolutionSolid solid, double scale, DataOutput out) throws IOException {
        // Tiles is a count, not a length, so it is written unscaled; the axis likewise uses factor
        // 1 because it is a direction.
        out.writeInt(solid.getTiles());

        saveVector(solid.getAxis(), 1, out);
        saveVector(solid.getOrigin(), scale, out);

        List<AW2DProfile> profiles = solid.getProfiles();
        final int count = profiles.size();
        out.writeInt(count);
        for (int i = 0; i < count; i++) {
            AW2DProfile profile = profiles.get(i);
            W2DProfileIO.save(profile, scale, out);
        }
    }
    
    public static WRevolutionSolid load(DataInput in) throws IOException {
        int tiles = in.readInt();
        
        Vector3 axis = readVector(in);
        Vector3 origin = readVector(in);
        
        int count = in.readInt();
        // Negative counts are treated as malformed data.
        if (count < 0) {
            throw new IOException("Invalid profile count: " + count);
        }
        List<AW2DProfile> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AW2DProfile p = W2DProfileIO.load(in);
            // Null results from W2DProfileIO are skipped, so the list may hold fewer than count
            // profiles.
            if (p != null) {
                list.add(p);
            }
        }
        
        return new WRevolutionSolid(tiles, origin, axis, list);
    }
    
    private static void saveVector(Vector3 v, double scale, DataOutput out) throws IOException {
        out.writeDouble(v.x * scale);
        out.writeDouble(v.y * scale);
        out.writeDouble(v.z * scale);
    }

    private static Vector3 readVector(DataInput in) throws IOException {
        return new Vector3(in.readDouble(), in.readDouble(), in.readDouble());
    }    
}
