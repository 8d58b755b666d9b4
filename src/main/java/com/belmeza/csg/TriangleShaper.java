/*
 * Collects triangles and a bounding box into a native shaper object and then asks it to sort them;
 * each call goes straight to the native handle. The material is kept only on the Java side and is
 * never passed to the native object.
 */
package com.belmeza.csg;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.model.mesh.Vertex;
import com.belmeza.geometry2.Vector3;

public class TriangleShaper extends NativeHandle {

    private Material2 material;

    public TriangleShaper() {
        super(WVxLibrary.newTriangleShaper());
    }

    /**
     * Vector3 coordinates are narrowed to float, so any precision beyond float is lost before the
     * values reach the native side.
     */
    public void addFace(final Vector3 v1, final Vector3 v2, final Vector3 v3) {
        WVxLibrary.TriangleShaper_addFace(handle,
                (float) v1.x, (float) v1.y, (float) v1.z,
                (float) v2.x, (float) v2.y, (float) v2.z,
                (float) v3.x, (float) v3.y, (float) v3.z);
    }

    /**
     * Vertex coordinates are passed as they are, without a cast.
     */
    public void addFace(final Vertex v1, final Vertex v2, final Vertex v3) {
        WVxLibrary.TriangleShaper_addFace(handle,
                v1.x, v1.y, v1.z,
                v2.x, v2.y, v2.z,
                v3.x, v3.y, v3.z);
    }

    /**
     * Bounds are narrowed to float and passed as min x, y and z, then max x, y and z.
     */
    public void setBoundary(final BoundingBox bb) {
        WVxLibrary.TriangleShaper_setBounds(handle,
                (float) bb.minX, (float) bb.minY,
                (float) bb.minZ, (float) bb.maxX,
                (float) bb.maxY, (float) bb.maxZ);
    }

    public void sort() {
        WVxLibrary.TriangleShaper_sort(handle);
    }

    @Override
    protected void releaseNative(final long h) {
        WVxLibrary.disposeTriangleShaper(h);
    }

    public void setMaterial(final Material2 material) {
        // A null argument leaves the previous material in place, so getMaterial returns null only
        // before the first non-null call.
        if (material != null) {
            this.material = material;
        }
    }

    public Material2 getMaterial() {
        return material;
    }
}
