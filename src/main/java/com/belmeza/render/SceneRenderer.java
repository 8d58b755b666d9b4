package com.belmeza.render;

import com.belmeza.body.Body;
import com.belmeza.raytrace.SceneIntersector;
import com.belmeza.scene.material.CachedMaterial;
import com.belmeza.scene.material.Material2;
import com.belmeza.scene.material.MaterialInfo;
import com.belmeza.l.g.render.RenderModeManager;
import com.belmeza.l.g.render.ShapeNode;
import com.belmeza.texture.TextureManager;
import com.belmeza.render.shader.ShaderCache;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;

/**
 * Creates and keeps the shape nodes of a renderer and the materials they use.
 */
class SceneRenderer extends RenderModeManager implements TaskRemover {
    /**
     * When set, new materials are created as {@link CachedMaterial}.
     */
    public boolean wireframe;

    public long lastTime = 0L;

    public long frameTime = 0L;

    /**
     * The collection of rendering nodes.
     */
    private final List<ShapeNode> tasks;

    /**
     * The line width handed to new materials.
     */
    private float lineWidth;

    private boolean lighting;

    /**
     * The picker that we use for the scene.
     */
    public final SceneIntersector picker;

    /**
     * The drawing surface of the renderer.
     */
    private final RenderContext renderer;

    /**
     * Textures bound to the materials.
     */
    private final TextureManager textureManager;

    public SceneRenderer(Renderer canvas, PassGroups queues) {
        super(canvas.getSettings(), queues);
        this.tasks = new ArrayList<ShapeNode>();
        // 0.1 / 100 gives a line width of 0.001 for every material this renderer creates.
        this.lineWidth = 0.1F / 100.0F;
        this.lighting = true;
        // The picker is handed the node list itself, not a snapshot, so nodes added by createNode
        // or removed by removeTask reach it with no extra call.
        this.picker = new SceneIntersector(tasks);

        this.renderer = canvas.getSurface();
        this.textureManager = new TextureManager();

        this.wireframe = canvas.getSettings().isAutoSwap();
    }

    public TextureManager getTextureManager() {
        return this.textureManager;
    }

    public void collectStats(RenderStats info) {
        textureManager.collectStats(info);
        renderer.shaderCache.collectStats(info);

        int size = tasks.size();

        for (int i = 0; i < size; ++i) {
            ShapeNode task = tasks.get(i);
            task.collectStats(info);
        }
    }

    /**
     * Disposes every node; each node removes itself from the list while doing so.
     */
    public void disposeAll(GL gl) {
        // Iterate over a copy because each dispose calls back into removeTask. Walking the
        // shrinking list by index would skip nodes and run past its end.
        List<ShapeNode> tasks = new ArrayList<ShapeNode>(this.tasks);
        int size = tasks.size();

        for(int i = 0; i < size; ++i) {
            ShapeNode task = tasks.get(i);
            task.dispose(gl);
        }

        // Checked only when assertions are enabled. It holds when every node's dispose called
        // removeTask.
        assert this.tasks.isEmpty();
    }


    public ShapeNode createNode(Body shape) {
        ShapeNode task = new ShapeNode(this, shape);
        this.tasks.add(task);
        return task;
    }

    @Override
    public void removeTask(ShapeNode node) {
        this.tasks.remove(node);
    }

    @Override
    public ShaderCache getCache() {
        return renderer.shaderCache;
    }


    @Override
    public Material2 createMaterial(GL gl, MaterialInfo info) {
        Material2 material;

        // The choice is made on each call, so materials created before and after a change of
        // wireframe can be of different types.
        if (wireframe)
            material = new CachedMaterial(info, lineWidth);
        else
            material = new Material2(info, lineWidth);

        // No texture binding is created when the info has no texture.
        if (info.texture != null) {
            material.setTexture(textureManager.createBinding(gl, info.texture));
        }

        return material;
    }

    public RenderContext getRenderer() {
        return renderer;
    }
}
