/*
 * Collects what a Material2 needs from a geometry material: the material itself, a texture slot
 * acquired from the texture manager, whether a slot was obtained, and a transform built from the
 * material's texture transform when it has one.
 */
package com.belmeza.scene.material;

import com.belmeza.geometry2.Transform2;
import com.belmeza.texture.TextureManager;
import com.belmeza.texture.TextureSlot;

public class MaterialInfo {
    public final com.belmeza.geometry.model.Material2 geometry;
    public final TextureSlot texture;
    public final boolean textured;
    public final Transform2 transform;

    public MaterialInfo(TextureManager textureMgr, com.belmeza.geometry.model.Material2 material2) {
        this.geometry = material2;
        this.texture = textureMgr.acquire(material2.texture, false);
        this.textured = texture != null;
        this.transform = material2.textureTransform != null ? material2.textureTransform.buildTransform() : null;
    }
}
