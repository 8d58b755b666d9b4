/*
 * Turns a body's shape into one ShapeStyle per material, grouping the shape's meshes by material
 * so that each group becomes a single vertex source. Grouped face lists and parametric data go
 * through ListBufferBuilder, while scene graphs first have their meshes collected and then go
 * through MeshBufferBuilder. Any other shape kind yields an empty array. Every builder receives
 * the body's relative size as its scale.
 */
package com.belmeza.l.g.render;

import com.belmeza.body.Body;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.model.mesh.SceneShape;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.render.shader.ShapeStyle;
import com.belmeza.scene.material.MaterialInfo;
import com.belmeza.texture.TextureManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the shape of a body into styles: one vertex source for each material of the shape.
 */
public class FaceBuilder {
    private final TextureManager textureManager;

    public FaceBuilder(TextureManager textureManager) {
        this.textureManager = textureManager;
    }

    public ShapeStyle[] build(Body body) {
        // The body's relative size, narrowed to float and handed to every buffer builder to scale
        // vertices.
        float scale = (float) body.getRelativeSize();
        List<ShapeStyle> styles = new ArrayList<ShapeStyle>();
        Boundable shape = body.getShape();
        if (shape instanceof GroupedShape) {
            // A LinkedHashMap keeps materials in the order they are first met, so styles come out
            // in a stable order, and materials equal by equals share one group.
            Map<Material2, List<Mesh>> groups = new LinkedHashMap<Material2, List<Mesh>>();
            for (Group2 group : ((GroupedShape) shape).groups) {
                listOf(groups, group.material).add(group.geometry);
            }
            for (Map.Entry<Material2, List<Mesh>> e : groups.entrySet()) {
                // If any face list in a group lacks texture coordinates, the whole group loses its
                // texture; one of three lists without coordinates untextures all three.
                MaterialInfo info = new MaterialInfo(textureManager, untextured(e.getKey(), e.getValue()));
                styles.add(new ShapeStyle(info, new ListBufferBuilder(e.getValue(), info, scale)));
            }
        } else if (shape instanceof SceneShape) {
            // Meshes are gathered from the scene graph's root before being grouped by their own
            // material.
            List<com.belmeza.geometry.model.mesh.Mesh> meshes = new ArrayList<com.belmeza.geometry.model.mesh.Mesh>();
            ((SceneShape) shape).root.collectMeshes(meshes);
            Map<Material2, List<com.belmeza.geometry.model.mesh.Mesh>> groups = new LinkedHashMap<Material2, List<com.belmeza.geometry.model.mesh.Mesh>>();
            for (com.belmeza.geometry.model.mesh.Mesh mesh : meshes) {
                listOf(groups, mesh.material).add(mesh);
            }
            for (Map.Entry<Material2, List<com.belmeza.geometry.model.mesh.Mesh>> e : groups.entrySet()) {
                MaterialInfo info = new MaterialInfo(textureManager, e.getKey());
                styles.add(new ShapeStyle(info, new MeshBufferBuilder(e.getValue(), info, scale)));
            }
        } else if (shape instanceof WParametricData) {
            WParametricData data = (WParametricData) shape;
            // A parametric shape becomes a single face array drawn with its appearance as the
            // material.
            List<Mesh> meshes = Collections.singletonList(data.parametric.createFaceArray());
            MaterialInfo info = new MaterialInfo(textureManager, untextured(data.appearance, meshes));
            styles.add(new ShapeStyle(info, new ListBufferBuilder(meshes, info, scale)));
        }
        // Empty when the shape is none of the three handled kinds.
        return styles.toArray(new ShapeStyle[styles.size()]);
    }

    /**
     * The material without its texture when a face list has no texture coordinates to map it with.
     */
    private static Material2 untextured(Material2 material, List<Mesh> meshes) {
        if (material.texture != null) {
            for (Mesh mesh : meshes) {
                if (mesh.texCoords == null) {
                    // The texture is cleared on the copy, not on the given material, which other
                    // groups may share.
                    Material2 plain = material.copy();
                    plain.texture = null;
                    return plain;
                }
            }
        }
        return material;
    }

    /**
     * Returns the material's list, creating and inserting an empty one on first use.
     */
    private static <T> List<T> listOf(Map<Material2, List<T>> groups, Material2 material) {
        List<T> list = groups.get(material);
        if (list == null) {
            list = new ArrayList<T>();
            groups.put(material, list);
        }
        return list;
    }
}
