/*
 * A surface patch backed by a mesh, whose faces come straight from that mesh. release drops the
 * mesh, so iterateFaces must not be called afterwards.
 */
package com.belmeza.raytrace;

import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Face;
import com.belmeza.geometry.model.mesh.Mesh;

import java.util.Iterator;

public class MeshPatch extends SurfacePatch {

    public Mesh face;

    public MeshPatch(SurfaceBatch owner, BoundingBox box, Mesh mesh) {
        super(owner, box);
        this.face = mesh;
    }

    @Override
    public Iterator<Face> iterateFaces() {
        return this.face.iterateFaces();
    }

    @Override
    public void release() {
        this.face = null;
    }
}
