package com.belmeza.render;

import com.belmeza.l.g.render.ShapeNode;
import com.belmeza.scene.material.Material2;
import com.belmeza.render.shader.ShaderCache;
import com.belmeza.scene.material.MaterialInfo;

import javax.media.opengl.GL;

/**
 * The owner of shape nodes: creates their materials and forgets them when they are disposed.
 */
public interface TaskRemover {
    /**
     * Called by a node while it is disposed; the owner must stop referring to it.
     */
    void removeTask(ShapeNode node);

    ShaderCache getCache();

    /**
     * Nodes get their materials here without knowing how the owner builds them.
     */
    Material2 createMaterial(GL gl, MaterialInfo info);
}
