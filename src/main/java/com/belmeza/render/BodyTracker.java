package com.belmeza.render;

import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.EnvironmentListener;
import com.belmeza.dynamics.Joint;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.body.Body;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the bindings of one environment in step with its objects. Listener callbacks and GL tasks
 * both lock this tracker.
 */
class BodyTracker implements EnvironmentListener, PropertyChangeListener {
    /**
     * The renderer the scene is drawn by.
     */
    private Renderer renderer;

    /**
     * The scene renderer that creates the nodes for the bodies.
     */
    final SceneRenderer sceneRenderer;

    /**
     * The tracked scene.
     */
    final Environment scene;

    /**
     * Bodies waiting to be built.
     */
    private List<Body> pendingBodies = new ArrayList<Body>();

    /**
     * Tasks waiting to be handed to the surface.
     */
    private List<GLTask> pendingTasks = new ArrayList<GLTask>();

    /**
     * Bindings of the bodies that have been built.
     */
    List<BodyBinding> bindings = new ArrayList<BodyBinding>();

    /**
     * Create a tracker for the given scene.
     *
     * @param renderer      The renderer the scene is drawn by.
     * @param sceneRenderer The scene renderer that creates the nodes.
     * @param workSpace     The scene.
     */
    public BodyTracker(Renderer renderer, SceneRenderer sceneRenderer, Environment workSpace) {
        this.renderer = renderer;
        this.sceneRenderer = sceneRenderer;
        this.scene = workSpace;
        // Every existing object is watched for a body replacement. Objects without a body are
        // watched, but nothing is queued for them.
        int numObjects = workSpace.getObjectCount();

        for (int i = 0; i < numObjects; ++i) {
            WorldObject o = workSpace.getObject(i);
            o.addChangeListener(this);

            Body body = Body.bodyOf(o);
            if (body != null)
                this.pendingBodies.add(body);
        }

        // Registered last, after the existing objects have been queued.
        workSpace.addListener(this);
    }

    synchronized void removeBinding(BodyBinding binding) {
        this.bindings.remove(binding);
    }

    synchronized void addPendingTask(GLTask task) {
        this.pendingTasks.add(task);
    }

    /**
     * Flush pending bodies and tasks to the surface.
     */
    public synchronized void flushPending() {
        // Body tasks go after the tasks already pending, so they run later in the same frame.
        int maxVal = this.pendingBodies.size();

        for (int i = 0; i < maxVal; ++i) {
            this.pendingTasks.add(new BodyRenderTask(this, pendingBodies.get(i)));
        }

        // Both lists are cleared once they are handed over, so nothing is submitted twice.
        this.sceneRenderer.getRenderer().addTasks(this.pendingTasks);
        this.pendingTasks.clear();
        this.pendingBodies.clear();
    }

    /**
     * Release my references and unhook via the removal of the listener.
     */
    public synchronized void release() {
        this.scene.removeListener(this);
        this.resetBindings();
        this.pendingTasks.clear();
        this.pendingBodies.clear();
    }

    /**
     * Callers hold the tracker lock. Clears the shape pass and the queued bodies, unhooks every
     * binding, then queues a refresh on the surface.
     */
    private void resetBindings() {
        this.renderer.getShapePass().clear();
        this.pendingBodies.clear();
        int size = this.bindings.size();

        for (int index = 0; index < size; ++index) {
            BodyBinding binding = this.bindings.get(index);
            binding.detach();
        }

        this.bindings.clear();
        this.sceneRenderer.getRenderer().addTask(new RefreshTask(this));
    }

    @Override
    public void onJointChanged(Joint j) {
    }

    /**
     * The body of a new object is only queued; it is built on the next flush.
     */
    @Override
    public synchronized void onObjectAdded(WorldObject wo) {
        // Watching the object lets propertyChange follow a later body replacement.
        wo.addChangeListener(this);
        Body g = Body.bodyOf(wo);
        if (g != null)
            this.pendingBodies.add(g);
    }

    @Override
    public synchronized void onEnvironmentReset(Environment wo) {
        this.resetBindings();
    }

    /**
     * Follows a replaced body of a world object: the old one is unbound or dropped
     * from the queue, the new one is queued.
     */
    @Override
    public synchronized void propertyChange(PropertyChangeEvent event) {
        // Only a body replacement matters here. Other property changes are ignored.
        if ("geometricalBody".equals(event.getPropertyName())) {
            WorldObject o1 = (WorldObject) event.getSource();
            Body g1 = (Body) event.getOldValue();
            if (g1 != null) {
                BodyBinding binding = this.findBinding(g1);
                if (binding != null) {
                    // onObjectRemoved detaches the binding, which unhooks this tracker from the
                    // object, so the tracker registers again to keep following it. Java monitors
                    // are reentrant, so the removeBinding call inside does not block.
                    binding.onObjectRemoved(o1);
                    o1.addChangeListener(this);
                } else {
                    int pendingIndex = this.indexOfPending(g1);
                    if (pendingIndex != -1) {
                        System.err.println("Removed from queue!");
                        // A body that is still queued is dropped, so it is never built.
                        this.pendingBodies.remove(pendingIndex);
                    } else {
                        System.err.println("Unable to find the body to remove!");
                    }
                }
            }

            g1 = (Body) event.getNewValue();
            if (g1 != null) {
                // The new body is built on the next flush.
                this.pendingBodies.add(g1);
            }
        }
    }

    /**
     * Returns the binding of the given body, or null.
     */
    private BodyBinding findBinding(Body g) {
        // Compares by identity and returns the first match. An empty list gives null.
        Iterator it = this.bindings.iterator();

        BodyBinding m;
        do {
            if (!it.hasNext()) {
                return null;
            }

            m = (BodyBinding) it.next();
        } while (m.getBody() != g);

        return m;
    }

    /**
     * Returns the index of the given body in the pending list, or -1.
     */
    private int indexOfPending(Body geo) {
        // Compares by identity. The first occurrence wins.
        int index = 0;

        for (int length = this.pendingBodies.size(); index < length; ++index) {
            Body g = this.pendingBodies.get(index);
            if (g == geo) {
                return index;
            }
        }

        return -1;
    }
}
