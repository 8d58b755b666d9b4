/*
 * Computes planar texture coordinates for a mesh from a ProjectionFrame, giving two floats per
 * vertex of the mesh's flat x, y, z vertex array.
 */
package com.belmeza.geometry.texture;

import com.belmeza.geometry.Mesh;
import com.belmeza.geometry2.Vector3;

public class TexCoordProjector {

    public static float[] projectTexCoords(Mesh mesh, ProjectionFrame projectionFrame) {
        float[] meshVert = mesh.vertices;
        int vCount = meshVert.length / 3;
        float[] texCoords = new float[vCount * 2];

        Vector3 uAxis = new Vector3();
        Vector3 vAxis = new Vector3();
        Vector3 wAxis = new Vector3();

        // Both coordinates are divided by the U extent, so the texture keeps its aspect; for
        // example, with an extent of 2, a point 1 unit along vAxis gets a first coordinate of 0.5.
        double scale = 1.0 / projectionFrame.getExtentU();

        projectionFrame.getUAxis(uAxis);
        projectionFrame.getVAxis(vAxis);
        projectionFrame.getWAxis(wAxis);

        Vector3 localPoint = new Vector3();

        for (int i = 0, j = 0, k = 0; i < vCount; i++) {

            //the local vertex
            localPoint.x = meshVert[k++] - uAxis.x;
            localPoint.y = meshVert[k++] - uAxis.y;
            localPoint.z = meshVert[k++] - uAxis.z;

            //the tex coords
            texCoords[j++] = (float) (localPoint.dot(vAxis) * scale);
            texCoords[j++] = (float) (localPoint.dot(wAxis) * scale);
        }
        return texCoords;
    }
}
