package com.belmeza.render;

import com.belmeza.camera.CameraBase;
import com.belmeza.camera.PerspectiveCamera;
import com.belmeza.render.core.UpdateThread;
import com.belmeza.render.shader.ShaderCache;
import com.belmeza.scene.light.DefaultLight;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;

/**
 * The drawing surface: listens to the GL drawable, runs the queued tasks and then
 * the pass groups on every frame, with the camera and the lights of the view.
 */
public class RenderContext implements GLEventListener {
    /**
     * Source of the context ids; a new id is taken each time a GL context is created.
     */
    private static int contextCount = 0;

    private final RenderOptions options;

    private final GLAutoDrawable drawable;

    private final Component component;

    /**
     * The thread that updates and redraws the surface.
     */
    private final UpdateThread animator;

    /**
     * Tasks waiting to be run on the GL thread before the next frame.
     */
    private final List<GLTask> tasks = new ArrayList<GLTask>();

    private final List<RenderPass> passes = new ArrayList<RenderPass>();

    private final DefaultLight lights = new DefaultLight();

    public final ShaderCache shaderCache = new ShaderCache();

    /**
     * The camera the view is seen through.
     */
    public CameraBase camera;

    private int contextId;

    /**
     * Changes each time the GL context is (re)created, so cached GL objects are rebuilt.
     */
    private int stamp = 1;

    private int passIndex;

    private int width, height;

    private boolean inputEnabled = true;

    public RenderContext(RenderOptions options, GLAutoDrawable drawable, Component component) {
        this.options = options;
        this.drawable = drawable;
        this.component = component;
        this.animator = new UpdateThread(this);
    }

    public void initialize() {
        // Takes the component size before the first reshape reports it.
        width = component.getWidth();
        height = component.getHeight();
    }

    public UpdateThread getAnimator() {
        return animator;
    }

    public UpdateThread getRenderer() {
        // Returns the same thread as getAnimator.
        return animator;
    }

    public Component getComponent() {
        return component;
    }

    public RenderOptions getSettings() {
        return options;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Redraws the drawable.
     */
    public void refresh() {
        drawable.display();
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public boolean isInputEnabled() {
        return inputEnabled;
    }

    public boolean isDepthSorting() {
        // Only DEFAULT transparency asks for depth sorting.
        return options.getTransparencyMode() == TransparencyMode.DEFAULT;
    }

    public CameraBase getCamera() {
        return camera;
    }

    public void addListener(PerspectiveCamera camera) {
        this.camera = camera;
    }

    public DefaultLight getLights() {
        return lights;
    }

    public synchronized void addPassGroup(RenderPass pass) {
        passes.add(pass);
    }

    public synchronized void addTask(GLTask task) {
        tasks.add(task);
    }

    public synchronized void addTasks(List<GLTask> list) {
        tasks.addAll(list);
    }

    /**
     * Queues a task to run after the tasks already queued.
     */
    public void enqueue(GLTask task) {
        addTask(task);
    }

    public int getContextId() {
        return contextId;
    }

    public int getStamp() {
        return stamp;
    }

    /**
     * Index of the pass being drawn in the current frame.
     */
    public int getPassIndex() {
        return passIndex;
    }

    @Override
    public void init(GLAutoDrawable d) {
        GL gl = d.getGL();
        // Uses the class lock because the counter is static and shared by every context. Each init
        // takes a fresh id.
        synchronized (RenderContext.class) {
            contextId = ++contextCount;
        }
        // Bumped on every init, so anything cached under an older stamp belongs to a context that
        // no longer exists.
        stamp++;
        gl.glEnable(GL.GL_DEPTH_TEST);
        gl.glShadeModel(GL.GL_SMOOTH);
        DefaultLight.enableLighting(gl);
    }

    @Override
    public void display(GLAutoDrawable d) {
        GL gl = d.getGL();
        List<GLTask> pending;
        List<RenderPass> current;
        // Tasks and passes are copied under the lock and run outside it, so other threads can
        // queue work during a frame. Tasks queued meanwhile run on the next frame.
        synchronized (this) {
            pending = new ArrayList<GLTask>(tasks);
            tasks.clear();
            current = new ArrayList<RenderPass>(passes);
        }
        // Tasks run before the passes, so their changes show in this frame.
        for (GLTask task : pending) {
            task.execute(gl);
        }
        // passIndex is a field so a pass can read it through getPassIndex while rendering. After
        // the loop it equals the pass count.
        for (passIndex = 0; passIndex < current.size(); passIndex++) {
            current.get(passIndex).render(gl, this);
        }
    }

    @Override
    public void reshape(GLAutoDrawable d, int x, int y, int w, int h) {
        width = w;
        height = h;
        // The camera may still be unset before addListener. The size is recorded anyway.
        if (camera != null) {
            camera.setViewport(x, y, w, h);
        }
    }

    @Override
    public void displayChanged(GLAutoDrawable d, boolean modeChanged, boolean deviceChanged) {
    }
}
