package com.belmeza.render;

import com.belmeza.dynamics.Environment;
import com.belmeza.geometry.bounds.OBB;
import com.belmeza.camera.CameraController;
import com.belmeza.camera.PerspectiveCamera;
import com.belmeza.lighting.SpectralWeights;
import com.belmeza.render.overlay.OverlayManager;
import com.belmeza.raytrace.HitResult;
import com.belmeza.render.section.GradientRenderer;
import com.belmeza.render.section.SectionRenderer;
import com.belmeza.scene.effect.EffectGroup;
import com.belmeza.scene.group.TransformGroup;
import com.belmeza.csg.WorkSpaceManager;

import java.awt.Component;
import java.awt.Point;

/**
 * Renderer component holding essentials such as the drawing surface, the camera
 * and the rendering passes, and keeping the rendered scene in step with an
 * {@link Environment}.
 */
public class Renderer {
    /**
     * Copy of the render options this renderer was created with.
     */
    private RenderSettings settings;

    /**
     * The environment currently being rendered.
     */
    private Environment scene;

    /**
     * The passes drawn by the surface, in the order they are added.
     */
    private final RenderPassList passes = new RenderPassList(0);

    /**
     * The pass lists shared with the scene renderer.
     */
    private final PassGroups queues = new PassGroups();

    final SpectralWeights sortPass = new SpectralWeights();

    final EffectGroup linePass = new EffectGroup(150);

    final TransformGroup shapePass = new TransformGroup(150);

    final OverlayManager gizmoPass = new OverlayManager();

    /**
     * The drawing surface.
     */
    final RenderContext surface;

    final SceneRenderer sceneRenderer;

    private RenderPass defaultPass;

    private InputController inputController = new InputController(this);

    /**
     * Tracks the bodies of the current scene; null while there is no scene.
     */
    private BodyTracker bodyTracker;

    private final CameraController cameraController;

    private SectionRenderer sectionPass;

    /**
     * For testing and debugging.
     */
    private boolean debug = false;

    public Renderer(RenderOptions options, boolean acceleratedMode) {
        // The animator starts only after the other constructor has built the pass stack, so the
        // first frame sees every pass.
        this(options, CanvasFactory.create(options, acceleratedMode, true));

        surface.initialize();
        surface.getAnimator().start();
    }

    public Renderer(RenderOptions options, RenderContext canvas) {
        // The options are copied, so later changes to the given object do not reach this renderer.
        this.settings = new RenderSettings(options);
        // Read once. Later debug changes to the options do not reach this flag.
        this.debug = options.isDebug();

        this.surface = canvas;

        /**
         * Instantiate the manager that holds the nodes, materials and textures.
         */
        sceneRenderer = new SceneRenderer(this, queues);

        sectionPass = new SectionRenderer(100, queues, sceneRenderer);

        /**
         * Configuring the camera settings.
         */
        PerspectiveCamera camera = new PerspectiveCamera();
        canvas.addListener(camera);

        cameraController = new CameraController(canvas, camera);

        defaultPass = new GradientRenderer();

        /**
         * Declaring the pass stack in the order given when adding
         * the following elements.
         */
        passes.add(defaultPass);
        // Drawn in this order: the gradient background first and the gizmo pass last.
        passes.add(sectionPass);
        passes.add(linePass);
        passes.add(shapePass);
        passes.add(gizmoPass);

        // The whole list is a single pass group of the surface.
        canvas.addPassGroup(passes);
    }


    public int getFrameCount() {
        // Each call increments the count.
        return this.inputController.getFrameCount();
    }

    public void collectStats(RenderStats info) {
        this.sceneRenderer.collectStats(info);
    }

    public RenderContext getSurface() {
        return surface;
    }

    public Component getComponent() {
        return surface.getComponent();
    }

    public RenderOptions getSettings() {
        return settings;
    }

    public TransformGroup getShapePass() {
        return shapePass;
    }

    public OverlayManager getGizmoPass() {
        return gizmoPass;
    }

    public void setInputEnabled(boolean enabled) {
        inputController.setInputEnabled(enabled);
    }

    public boolean isInputEnabled() {
        return inputController.isInputEnabled();
    }

    public void handleInput(WorkSpaceManager manager) {
        inputController.handleInput(manager);
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    /**
     * Switches to another scene, releasing the tracker of the previous one.
     */
    public void setScene(Environment scene) {
        synchronized (this) {
            // The old tracker is released before the new one is created, so the old one stops
            // listening before the new one registers.
            if (this.scene != scene) {
                if (this.scene != null) {
                    this.bodyTracker.release();
                    this.bodyTracker = null;
                }

                this.scene = scene;

                if (this.scene != null) {
                    this.bodyTracker = new BodyTracker(this, sceneRenderer, this.scene);
                }
            }
        }

        // Runs even when the scene is unchanged, flushing any pending bodies. With no scene it
        // does nothing.
        refresh();
    }

    public synchronized void attachScene() {

        if (bodyTracker != null) {
            bodyTracker.flushPending();
        }
    }

    /**
     * Hands the pending bodies of the tracker over to the surface.
     */
    public void refresh() {
        attachScene();
    }

    /**
     * Passes the given OBB to the surface scene and to the section, line and shape passes.
     */
    public synchronized void setBounds(OBB obb) {
        surface.camera.setBoundingSphere(obb);
        shapePass.updateScale(obb);
        linePass.update(obb);
        sectionPass.setSection(obb);
    }

    /**
     * Same as {@link #setBounds(OBB)}, followed by a refresh of the surface scene.
     */
    public synchronized void fitToBounds(OBB obb) {
        setBounds(obb);
        surface.camera.updateCamera();
    }

    public HitResult pick(Point pickPoint) {
        // Picks through the camera's ray tracer, so the result follows the current view.
        return sceneRenderer.picker.intersect(surface.camera.getRayTracer(), pickPoint);
    }

    public PassGroups getQueues() {
        return queues;
    }

}
