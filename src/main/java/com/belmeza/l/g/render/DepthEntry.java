/*
 * Holds one face of a shape instance: its vertex range in the buffer, its centroid and a depth.
 * Entries sort by depth, and depths that approxEquals reports as equal compare as 0.
 */
package com.belmeza.l.g.render;

import com.belmeza.geometry2.MathUtil;

public class DepthEntry implements Comparable {
    com.belmeza.matrix.Point3 center;
    int vertexStart;
    int vertexCount;
    ShapeInstance item;
    float depth;

    public int compareDepth(DepthEntry depthEntry) {
        if (MathUtil.approxEquals(this.depth, depthEntry.depth)) {
            return 0;
        }
        return this.depth < depthEntry.depth ? -1 : 1;
    }

    @Override
    public int compareTo(Object obj) {
        return compareDepth((DepthEntry) obj);
    }
}
