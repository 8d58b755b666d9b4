/*
 * Render-side material that combines MaterialProperties with an optional texture binding and
 * texture matrix. It caches a RenderMode derived from the mode, the transparency flag and whether
 * a texture is present. Each setter that changes one of those inputs recomputes the cached mode,
 * and a null mode marks a material whose opacity is below the minimum. Materials sort first by
 * packed property keys and then by render mode, with null modes first.
 */
package com.belmeza.scene.material;

import com.belmeza.body.Appearance2;
import com.belmeza.l.g.render.RenderMode;
import com.belmeza.geometry2.Transform2;

import com.belmeza.matrix.MatrixHolder;
import com.belmeza.render.RenderContext;
import com.belmeza.texture.TextureBinding;

import javax.media.opengl.GL;

public class Material2 implements Comparable {
    public final static float[] white = new float[]{1, 1, 1, 1};
    public final static float[] gray = new float[]{0.5F, 0.5F, 0.5F, 1};

    /**
     * Assigning this field directly does not refresh state; setMode does.
     */
    public com.belmeza.body.RenderMode mode = com.belmeza.body.RenderMode.DEFAULT;
    public MaterialProperties properties = new MaterialProperties();

    private TextureBinding texture;

    private RenderMode state = null;

    /**
     * Opacity threshold: below it, computeState returns null.
     */
    private float minOpacity;

    /**
     * Stays null when no texture transform is given.
     */
    private MatrixHolder transform;

    public Material2(MaterialInfo info, float minOpacity) {
        this.minOpacity = minOpacity;

        // The state computed here treats the material as untextured until setTexture is called.
        setMaterial(info.geometry);
        setTransform(info.transform);
    }

    public void setMode(com.belmeza.body.RenderMode mode) {
        this.mode = mode;
        this.state = computeState();
    }

    public void setMaterial(com.belmeza.geometry.model.Material2 material) {
        this.properties.setFromGeometry(material);
        state = computeState();
    }

    public void setTexture(TextureBinding texture) {
        this.texture = texture;
        this.state = computeState();
    }

    public void blendMaterial(Appearance2 app) {
        properties.blendFrom(app);
        state = computeState();
    }

    public void render(GL gl, RenderContext ctx, int face) {
        properties.apply(gl, face);
    }

    /**
     * After release, properties is null, so methods that read it must not be called again.
     */
    public void release(GL gl) {
        if (texture != null) {
            texture.release(gl);
            texture = null;
        }

        properties = null;
        transform = null;
    }

    public void applyColor(GL gl) {
        properties.applyDiffuse(gl);
    }

    public TextureBinding getTexture() {
        return texture;
    }

    public void setTransform(Transform2 xform) {
        if (xform != null) {
            // The holder is created once and then overwritten in place on later calls.
            if (transform == null) {
                transform = new MatrixHolder();
            }
            transform.copyFrom(xform);
        } else {
            transform = null;
        }
    }

    public MatrixHolder getTransform() {
        return transform;
    }

    public RenderMode getState() {
        return state;
    }

    private RenderMode computeState() {
        boolean transparent = properties.transparent;
        boolean isTextured = texture != null;
        // For example, a minOpacity of 0.1 with an opacity of 0.05 yields null.
        if (properties.opacity < minOpacity) {
            return null;
        }
        return RenderMode.of(mode, transparent, isTextured);
    }

    public int compareMaterial(Material2 o) {
        int diff = properties.compareProperties(o.properties);
        if (diff != 0) {
            return diff;
        } else if (state != null && o.state != null) {
            return state.compareTo(o.state);
        } else {
            // When exactly one state is null, the non-null one is greater; two nulls compare
            // equal.
            return state != null ? 1 : o.state != null ? -1 : 0;
        }
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException for anything other than a Material2.
        Material2 m = (Material2) o;
        return compareMaterial(m);
    }
}
