package com.belmeza.bean;

import com.belmeza.dynamics.JointVariable;
import com.belmeza.dynamics.Frame2;
import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.dynamics.Joint;
import com.belmeza.body.Body;
import com.belmeza.joint.BaseAssembly;
import com.belmeza.camera.CameraBinder;
import com.belmeza.file.LocalFile;
import com.belmeza.geometry.parametric.WBox;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.timer.HighResTimer;
import com.belmeza.units.UnitFactory;
import com.belmeza.units.UnitSystem;
import com.belmeza.loader.GeometryLoader;
import com.belmeza.render.SampleMode;
import com.belmeza.render.BufferMode;
import com.belmeza.render.RenderSettings;
import com.belmeza.render.TransparencyMode;
import com.belmeza.render.RenderStats;
import com.belmeza.render.Renderer;
import com.belmeza.geometry2.Transform2;
import com.belmeza.csg.WorkSpaceManager;
import com.belmeza.parametric.io.ParametricLoader;
import com.belmeza.parametric.io.ParametricMarshaller;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Label;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sun.awt.windows.WEmbeddedFrame;

/**
 * Embedded frame showing a 3D simulation scene driven by native code.
 */
public final class Simulation extends WEmbeddedFrame {

    // Native peer pointer:
    final long nativePointer;

    /**
     * Static, so these settings and the static setters below are shared by every Simulation.
     */
    private static final RenderSettings renderConfig = new RenderSettings();

    // Private 3D viewer:
    Renderer viewer;
    // 3D scene to draw:
    Environment scene = new Environment(UnitFactory.forSystem(UnitSystem.MMKS));
    // List of axis handles:
    private final List<AxisProxy> axes = new ArrayList<>();
    // Workspaces in the scene:
    private final List<Workspace> workspaces = new ArrayList<>();
    // Duration of the simulation frame, in milliseconds:
    private long tickDuration;
    // Duration of the simulation frame, in seconds:
    private double tickSeconds;
    // Collision manager:
    private final CollisionManager collisionDetector;

    /**
     * Single thread, so model loads run one at a time in submission order.
     */
    private final ExecutorService executor;

    // Refresh rate (to redraw every i-th frame):
    private int refreshRate = 1;
    // Current refresh counter:
    private int tickCounter = 0;

    // Debug mode (print details on the console):
    static boolean debugEnabled = false;

    // Config file (all settings from simulation.ini):
    final IniConfig settings = new IniConfig("simulation.ini");

    // Stand-alone object browser:
    private ObjectBrowser objectBrowser;

    // Geometry store holding the workspaces:
    private final WorkSpaceManager geometryStore;

    // Pick listener of the viewer:
    private PickListener picker;

    // Triangle counter for statistics:
    private final RenderStats triangleCounter = new RenderStats();

    private final boolean enabled = true;

    public static final boolean DEBUG_COLLISION = false;

    // Dumper of workspace events:
    Recorder workspaceDumper;

    // =================================================================================================================

    /**
     * Factory method.
     */
    public static Simulation init(long pointer, long handle) {
        return new Simulation(pointer, handle);
    }

    /**
     * Constructor.
     */
    private Simulation(long pointer, long handle) {

        super(handle);

        // Store native pointers:
        nativePointer = pointer;

        // Placeholder size until the native side calls resizeWindow.
        setBounds(0, 0, 1, 1);

        // Executor for loading jobs:
        executor = Executors.newSingleThreadExecutor();
        // Collision detector:
        collisionDetector = new CollisionManager(this);

        // Paired with the release in removeNotify.
        LogRedirector.getInstance().acquire();

        // Dump version to the console:
        if (debugEnabled) {
            System.out.println("Version 5.1.0.4");
        }

        // Platform initialization:
        HighResTimer.start();

        //   Start the background daemon thread:
        final BackgroundThread driver = new BackgroundThread();
        // Daemon, so this thread does not keep the JVM alive.
        driver.setDaemon(true);
        driver.start();

        geometryStore = new WorkSpaceManager();

        //  Prepare the 3D engine:
        setLayout(new BorderLayout());
        // Set before the Renderer is built from these settings.
        renderConfig.setTransparencyMode(TransparencyMode.FAST);
        viewer = new Renderer(renderConfig, false);
        final Component canvas = viewer.getSurface().getComponent();
        // A null surface component means OpenGL could not start. An error label is shown instead
        // and no camera binder is created.
        if (canvas != null) {
            add(canvas, BorderLayout.CENTER);
            new CameraBinder(viewer);
        } else {
            add(new Label("Error initializing OpenGL driver."), BorderLayout.CENTER);
        }

        // Set initial simulation speed (40 ms per frame):
        setTickDuration(40L);

        // Make viewer hosting the scene:
        viewer.setScene(scene);

        // Attach the info reporter:
        InfoReporter.attach(Simulation.this);

        // Attach the geometry store to the viewer:
        viewer.handleInput(geometryStore);

        // Override the defaults from ini file:
        final Float gap = settings.getFloat("toolSweptGap");
        // Only a present key overrides the default. Tool.defaultSweptGap is static, so the value
        // applies to every tool created afterwards.
        if (gap != null) {
            if (debugEnabled) {
                System.out.println("Tool swept gap = " + gap);
            }
            Tool.defaultSweptGap = gap;
        }

        // Attach the object browser when requested:
        if (settings.getBoolean("objectBrowser", false)) {
            objectBrowser = ObjectBrowser.create(Simulation.this);
        }

        // Attach the workspace dumper when requested:
        if (settings.getBoolean("workspaceDumper", false)) {
            // When this key is off, workspaceDumper stays null and every dump call in this class
            // is skipped.
            workspaceDumper = Recorder.attach(Simulation.this);
        }
    }

    /**
     * Resize the window on a matching signal from the native library.
     */
    public void resizeWindow(final int width, final int height) {
        // Bounds change on the AWT event thread. A size equal to the current one is ignored.
        if (width != getWidth() || height != getHeight()) {
            EventQueue.invokeLater(() -> setBounds(0, 0, width, height));
        }
    }

    /**
     * Disposal of the simulator.
     */
    @Override
    public void dispose() {
        // Free all the native objects:
        unload();
        // Runs after unload. shutdown does not cancel a load job already queued, so that job still
        // runs.
        executor.shutdown();
        super.dispose();
    }

    /**
     * Checks the license.
     *
     * @return true if license is valid
     */
    public static boolean checkLicense() {
        License.prepare();
        final License lic = new License();
        final boolean valid = lic.check();
        // An invalid license also opens the launcher on the event thread, but the result is still
        // returned at once.
        if (!valid) {
            // Show the launcher:
            EventQueue.invokeLater(new Launcher());
        }
        return valid;
    }

    /**
     * @return true if less than half of the maximum heap is used
     */
    public static boolean checkFreeMemory() {

        final Runtime runtime = Runtime.getRuntime();
        // Fraction of memory in the heap which got used so far:
        final double used = (double) (runtime.totalMemory() - runtime.freeMemory()) / runtime.maxMemory();
        // Return true having more than 50% free space in the heap:
        return used < 0.5;
    }

    /**
     * Load a new assembly from a file.
     */
    public synchronized void load(String fileName) {

        //   Load the model data from file:
        ModelLoader loader = new ModelLoader(Simulation.this, fileName, UnitFactory.forSystem(UnitSystem.MMKS));

        // Submit the loading job to the execution service:
        executor.submit(loader);
    }

    /**
     * Load geometric data from the file, prefix each object with given id.
     *
     * @param dirName file name
     * @param prefix  text to be added to each name
     * @return true if loaded
     */
    public synchronized boolean loadData(String dirName, String prefix) {
        boolean ok = false;
        final File file = new File(dirName);
        if (file.exists()) {
            // Returns false both for a missing file and for a file the loader cannot read.
            // Messages appear only in debug mode.
            final WorldObject object = GeometryLoader.loadFile(file, scene.getUnitSystem());
            if (object != null) {
                final List<WorldObject> children = object.getConnectedBodies();
                for (WorldObject child : children) {
                    // Each connected body is renamed before it is added. Prefix "A" and name
                    // "base" give "A.base".
                    child.setName(prefix + "." + child.getName());
                }
                scene.addObjects(children);
                ok = true;
            } else if (debugEnabled) {
                System.out.println("LoadData: unable to load from " + dirName);
            }
        } else if (debugEnabled) {
            System.out.println("LoadData: file not found " + dirName);
        }
        return ok;
    }

    /**
     * Create a parametric body from the definition contained in the file.
     *
     * @param name     name to register
     * @param fileName file name
     */
    public synchronized ObjectHelper createParametric(String name, String fileName) {
        // Returns null, adding nothing to the scene, when the file is missing, cannot be parsed or
        // loading throws.
        final ParametricLoader loader = new ParametricLoader();
        WParametricData data;
        try {
            final File file = new File(fileName);
            if (file.exists()) {
                data = loader.loadParametric(new LocalFile(file));
                if (data == null) {
                    if (debugEnabled) {
                        System.out.println("CreateParametric: unable to load from " + fileName);
                    }
                    return null;
                }
            } else {
                if (debugEnabled) {
                    System.out.println("CreateParametric: file not found " + fileName);
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        final WorldObject object = new WorldObject(name);
        object.setGeometry(new Body(data));
        scene.addObject(object);
        return new BodyHelper(this, object.getGeometry());
    }

    /**
     * Create a box.
     *
     * @param name   of the box
     * @param length box length
     * @param width  box width
     * @param height box height
     * @return new element constructor
     */
    public synchronized ObjectHelper createBox(String name,
            double length, double width, double height,
            AppearanceSupport support) {
        if (debugEnabled) {
            System.out.printf("createBox(%.3f, %.3f, %.3f)%n", length, width, height);
        }
        // Length and width are halved while height is passed whole. A 100 × 40 × 20 box gives
        // WBox(50, 20, 20).
        final WBox box = new WBox(length * 0.5, width * 0.5, height);
        final WorldObject object = new WorldObject(name);
        object.setGeometry(new Body(new WParametricData(box, support.appearance,
                ParametricMarshaller.fromBox(box))));
        scene.addObject(object);
        return new BodyHelper(this, object.getGeometry());
    }

    public synchronized Workspace createWorkspace(double precision) {
        // Registered in the geometry store and list before the dump call, which assigns its id
        // only while recording.
        final Workspace space = new Workspace(this, precision);
        geometryStore.add(space.nativeWorkspace);
        workspaces.add(space);
        if (workspaceDumper != null) {
            workspaceDumper.dumpWorkspace(space);
        }
        return space;
    }

    public synchronized void removeWorkspace(Workspace workspace) {
        // Dumped before removal, while the workspace still carries its recorded id.
        if (workspaceDumper != null) {
            workspaceDumper.dumpRemoveWorkspace(workspace);
        }
        workspaces.remove(workspace);
        workspace.destroy(geometryStore);
    }

    /**
     * Fit the model to the viewport dimension.
     */
    public void fit() {
        // Only the bounds computation holds the lock. The refresh runs outside it.
        synchronized (this) {
            viewer.fitToBounds(scene.computeBounds());
        }
        viewer.refresh();
    }

    /**
     * Switch the pick listener.
     *
     * @param on true to catch selection
     */
    public void setPickEnabled(boolean on) {
        // Enabling twice keeps the existing listener. Disabling detaches it and drops it.
        if (on) {
            if (picker == null) {
                picker = new PickListener(this, viewer.getComponent());
            }
        } else {
            if (picker != null) {
                picker.detach();
                picker = null;
            }
        }
    }

    public int getTriangleCount() {
        triangleCounter.reset();
        viewer.collectStats(triangleCounter);
        // The geometry store's total cost, truncated to int, is added to the triangles the viewer
        // counts.
        triangleCounter.triangleCount += (int) geometryStore.getTotalCost();
        return triangleCounter.triangleCount;
    }

    /**
     * Swaps in a fresh scene built from objects and reports the result: status 0 with objects,
     * exitCode with null. Nothing is reported when message is null. Axis handles are cleared, so
     * earlier createHandle results no longer refer to anything.
     */
    synchronized void setScene(final List<WorldObject> objects, final String message, final int exitCode) {
        final Environment oldScene = scene;
        collisionDetector.dispose();
        axes.clear();
        scene = new Environment(UnitFactory.forSystem(UnitSystem.MMKS));
        if (objects != null) {
            // Transforms are updated before computeBounds, so fitting uses placed objects.
            scene.addObjects(objects);
            scene.updateTransforms();
        }
        viewer.fitToBounds(scene.computeBounds());
        // Reassign the viewer:
        viewer.setScene(scene);
        // Dispose the old scene:
        if (oldScene != null) {
            int count = oldScene.getObjectCount();
            for (int n = 0; n < count; n++) {
                // User data of the old objects is cleared before clear(), dropping the links
                // stored there.
                oldScene.getObject(n).setUserData(null);
            }
            oldScene.clear();
        }
        if (objects != null) {
            notifySimulationLoaded(message, 0);
        } else {
            notifySimulationLoaded(message, exitCode);
        }
    }

    /**
     * Unload the simulation.
     */
    public synchronized void unload() {
        unloadCollision();
        viewer.setScene(null);
        axes.clear();
        geometryStore.clear();
        if (scene != null) {
            scene.reset();
            scene.clear();
            scene = null;
        }
        new DelayedGcThread(500).start();
    }

    /**
     * Advance simulation by single time frame.
     */
    public void tick() {
        // Axes, scene, dump time, geometry and collisions advance under the lock. The repaint runs
        // outside it.
        boolean repaint = false;
        synchronized (this) {
            // Check axes if they have just completed their motion:
            List<Integer> finished = null;
            final int count = axes.size();
            for (int n = 0; n < count; n++) {
                final AxisProxy proxy = axes.get(n);
                final boolean ended = proxy.advance(tickSeconds);
                if (ended) {
                    if (finished == null) {
                        finished = new ArrayList<>();
                    }
                    // Collected first and fired only after the scene and collision updates, so the
                    // native callbacks come after this tick's state is computed. They are still
                    // sent while the lock is held.
                    finished.add(proxy.index);
                }
            }

            // Recalculate the scene (move what is moved):
            if (scene != null) {
                // Runs before the geometry and collision updates of the same tick.
                scene.updateTransforms();
            }

            if (workspaceDumper != null) {
                workspaceDumper.advanceTime(tickDuration);
            }

            geometryStore.update();

            // Check if any collisions occurred:
            collisionDetector.update();

            // Send callbacks on the finished axes:
            if (finished != null) {
                finished.forEach((code) -> fireAxisMotionEnded(nativePointer, code));
            }

            // Repaint the scene every refreshRate ticks:
            if (++tickCounter >= refreshRate) {
                tickCounter = 0;
                repaint = true;
            }
        }
        if (repaint) {
            viewer.refresh();
            if (debugEnabled) {
                viewer.getFrameCount();
            }
        }
    }

    /**
     * Create a new axis handle for a given joint.
     *
     * @param name joint name
     * @return its handle starting from 0 (or -1 if not found)
     */
    public synchronized int createHandle(String name) {
        // A joint that already has a handle returns it, so repeated calls with the same name give
        // the same handle. Handles are list positions and stay valid until setScene or unload
        // clears the list.
        int index = -1;
        final JointVariable joint = scene.getVariableByPath(name);
        if (joint != null) {
            index = findAxisIndex(joint);
            if (index == -1) {
                index = axes.size();
                axes.add(new AxisProxy(joint, index));
            }
        } else if (debugEnabled) {
            System.err.println("Joint not found: " + name);
        }
        return index;
    }

    private int findAxisIndex(JointVariable joint) {
        final int count = axes.size();
        for (int n = 0; n < count; n++) {
            final AxisProxy proxy = axes.get(n);
            if (proxy.belongsTo(joint)) {
                return n;
            }
        }
        return -1;
    }

    /**
     * @param handle returned from createHandle
     * @return name of the joint, null if not found
     */
    public synchronized String getAxisName(int handle) {
        // Out-of-range handles give null here. The numeric getters below return 0 for them, which
        // looks like a real zero.
        if (handle > -1 && handle < axes.size()) {
            return axes.get(handle).name;
        }
        return null;
    }

    /**
     * Set current axis position.
     *
     * @param handle of the axis
     * @param pos    value of generalized coordinate
     */
    public synchronized void setPos(int handle, double pos) {
        if (handle > -1 && handle < axes.size()) {
            axes.get(handle).setPosition(pos);
        }
    }

    public synchronized double getPos(int handle) {
        if (handle > -1 && handle < axes.size()) {
            return axes.get(handle).getPosition();
        }
        return 0;
    }

    public synchronized double getMax(int handle) {
        if (handle > -1 && handle < axes.size()) {
            return axes.get(handle).getMaximum();
        }
        return 0;
    }

    public synchronized double getMin(int handle) {
        if (handle > -1 && handle < axes.size()) {
            return axes.get(handle).getMinimum();
        }
        return 0;
    }

    public synchronized double getVel(int handle) {
        if (handle > -1 && handle < axes.size()) {
            // The configured speed limit. getCurVel returns the current velocity.
            return axes.get(handle).getSpeedLimit();
        }
        return 0;
    }

    public synchronized double getCurVel(int handle) {
        if (handle > -1 && handle < axes.size()) {
            return axes.get(handle).getVelocity();
        }
        return 0;
    }

    public synchronized double getMaxVel(int handle) {
        if (handle > -1 && handle < axes.size()) {
            return axes.get(handle).getMaxSpeed();
        }
        return 0;
    }

    public synchronized double getMaxAcc(int handle) {
        if (handle > -1 && handle < axes.size()) {
            return axes.get(handle).getDefaultAccel();
        }
        return 0;
    }

    public synchronized int getType(int handle) {
        if (handle > -1 && handle < axes.size()) {
            return axes.get(handle).getType();
        }
        return 0;
    }

    public synchronized double getAcc(int handle) {
        if (handle > -1 && handle < axes.size()) {
            return axes.get(handle).getAccelLimit();
        }
        return 0;
    }

    public synchronized double getDec(int handle) {
        if (handle > -1 && handle < axes.size()) {
            return axes.get(handle).getDecelLimit();
        }
        return 0;
    }

    public synchronized double getHome(int handle) {
        if (handle > -1 && handle < axes.size()) {
            return axes.get(handle).getHomePosition();
        }
        return 0;
    }

    public synchronized void setAcc(int handle, double v) {
        if (handle > -1 && handle < axes.size()) {
            axes.get(handle).setAccelLimit(v);
        }
    }

    public synchronized void setDec(int handle, double v) {
        if (handle > -1 && handle < axes.size()) {
            axes.get(handle).setDecelLimit(v);
        }
    }

    public synchronized void setVel(int handle, double v) {
        if (handle > -1 && handle < axes.size()) {
            axes.get(handle).setSpeedLimit(v);
        }
    }

    /**
     * Current acceleration. getAcc returns the configured limit.
     */
    public synchronized double getCurAcc(int handle) {
        if (handle > -1 && handle < axes.size()) {
            return axes.get(handle).getAcceleration();
        }
        return 0;
    }

    /**
     * A frame path resolves to the frame's owner. Otherwise the id is taken as an object name.
     */
    private WorldObject findObject(String id) {
        final Frame2 frame = scene.getFrameByPath(id);
        return frame != null ? frame.getOwner() : scene.getObjectByName(id);
    }

    /**
     * Attach object to another one.
     *
     * @param parentId parent
     * @param childId  child
     */
    public synchronized void attach(String parentId, String childId) {
        // Keeps the child where it is in the world: relative = inverse(parent) × child. A parent
        // moved 100 along x and a child at 150 give a relative offset of 50. Any previous parent
        // joint is detached first.
        final WorldObject parent = findObject(parentId);
        final WorldObject child = findObject(childId);
        if (parent != null && child != null) {
            final Transform2 pm = new Transform2();
            final Transform2 cm = new Transform2();
            final Transform2 rm = new Transform2();
            parent.readTransform(pm);
            child.readTransform(cm);
            pm.invert();
            rm.setProduct(pm, cm);
            final Joint old = child.getParentJoint();
            if (old != null) {
                old.detach();
            }
            new BaseAssembly(parent, child, rm);
            parent.refresh();
        }
    }

    /**
     * Detach object from its parent.
     *
     * @param parentId parent
     * @param childId  child
     */
    public synchronized void detach(String parentId, String childId) {
        // The parent only has to exist; the child is detached from whatever parent joint it has.
        final WorldObject parent = findObject(parentId);
        final WorldObject child = findObject(childId);
        if (parent != null && child != null) {
            final Joint old = child.getParentJoint();
            if (old != null) {
                old.detach();
            }
        }
    }

    /**
     * Set final position (apply trajectory parameters set before).
     *
     * @param handle of the axis
     * @param pos    destination
     */
    public synchronized void moveAxis(int handle, double pos) {
        if (handle > -1 && handle < axes.size()) {
            axes.get(handle).moveTo(pos);
        }
    }

    /**
     * Stops the motion of the axis.
     *
     * @param handle of the axis
     */
    public synchronized void stopAxis(int handle) {
        if (handle > -1 && handle < axes.size()) {
            axes.get(handle).brake();
        }
    }

    /**
     * Move the axis with linked position, speed, acceleration and deceleration values.
     *
     * @param handle of the axis
     * @param pos    position values
     * @param vel    speed values
     * @param acc    acceleration values
     * @param dec    deceleration values
     */
    public synchronized void moveAxisLinked(int handle, double[] pos, double[] vel, double[] acc, double[] dec) {
        if (debugEnabled) {
            System.out.println("------------ moveAxisLinked ----------");
            System.out.println("   Handle=" + handle);
            System.out.println("   Pos=" + Arrays.toString(pos));
            System.out.println("   Vel=" + Arrays.toString(vel));
            System.out.println("   Acc=" + Arrays.toString(acc));
            System.out.println("   Dec=" + Arrays.toString(dec));
        }
        if (handle > -1 && handle < axes.size()) {
            axes.get(handle).moveByCoefficients(pos, vel, acc, dec);
        }
    }

    /**
     * Set the duration of the simulation frame.
     *
     * @param duration new frame length in milliseconds
     */
    public synchronized void setTickDuration(long duration) {
        // Durations of zero or less are ignored. tickSeconds is kept in step, so 40 ms gives 0.04
        // s per axis advance.
        if (duration != tickDuration && duration > 0L) {
            if (debugEnabled) {
                System.out.println("Tick duration: " + duration + " ms");
            }
            tickDuration = duration;
            tickSeconds = 1e-3 * duration;
        }
    }

    public synchronized long getTickDuration() {
        return tickDuration;
    }

    /**
     * Release the frame peer and the simulation.
     */
    @Override
    public synchronized void removeNotify() {
        // The peer is released first, then native objects are unloaded, then the log redirection
        // taken in the constructor is released.
        super.removeNotify();

        // Free all the native objects:
        unload();

        LogRedirector.getInstance().release();
    }

    /**
     * @return current scene
     */
    Environment getScene() {
        return scene;
    }

    /**
     * debugEnabled is static, so the flag applies to every Simulation. The info reporter starts or
     * stops with it.
     */
    public synchronized void setDebug(boolean debug) {
        debugEnabled = debug;
        if (viewer != null) {
            viewer.setInputEnabled(debug);
        }
        InfoReporter.setRunning(debug);
    }

    /**
     * Reports the viewer's input state, which setDebug keeps in step with the flag. Without a
     * viewer it is false.
     */
    public synchronized boolean isDebug() {
        return viewer != null ? viewer.isInputEnabled() : false;
    }

    synchronized void notifyLoaded(String message) {
        notifySimulationLoaded(message, -1);
    }

    /**
     * Returns 0 when no scene is loaded or loading throws. The exception is only printed.
     */
    public synchronized int loadStructures(String fileName) {
        int count = 0;
        if (scene != null) {
            try {
                count = collisionDetector.loadStructures(fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Load collision structure data from a file.
     */
    public synchronized int loadCollision(String fileName) {
        int count = 0;
        if (scene != null) {
            try {
                count = collisionDetector.loadFile(fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Unload active collision structures: remove them from the scene and release their memory.
     */
    public synchronized void unloadCollision() {
        // Destroys every collision structure and collects EmptyMarker objects. They are removed
        // after the loop so indices stay valid while iterating.
        collisionDetector.dispose();
        List<WorldObject> obstacles = null;
        final int count = scene != null ? scene.getObjectCount() : 0;
        for (int n = 0; n < count; n++) {
            final WorldObject object = scene.getObject(n);
            final CollisionData data = CollisionData.findData(object);
            if (data != null && data.structure != null) {
                data.structure.destroy();
                data.structure = null;
            }
            if (object.getUserData() instanceof EmptyMarker) {
                if (obstacles == null) {
                    obstacles = new ArrayList<>();
                }
                obstacles.add(object);
            }
        }
        if (obstacles != null) {
            scene.removeObjects(obstacles);
        }
        new DelayedGcThread(500).start();
    }

    CollisionManager getCollisionDetector() {
        return collisionDetector;
    }

    /**
     * Get local frame by its name.
     */
    public synchronized double[] getFrameMatrix(String uid) {
        // Returns the frame's world matrix as an array, or null when no frame has that path.
        double[] matrix = null;
        final Frame2 frame = scene.getFrameByPath(uid);
        if (frame != null) {
            if (debugEnabled) {
                System.out.println("Got frame " + uid);
            }
            final Transform2 m = new Transform2();
            frame.applyToWorld(m);
            matrix = MatrixConverter.toArray(m);
        } else if (debugEnabled) {
            System.out.println("Frame not found: " + uid);
        }
        return matrix;
    }

    synchronized public int getRefreshRate() {
        return refreshRate;
    }

    synchronized public void setRefreshRate(int refreshRate) {
        // The geometry store gets the same interval as the repaint rate.
        this.refreshRate = refreshRate;
        geometryStore.setInterval(refreshRate);
    }

    /**
     * Get object data by its unique ID.
     */
    public synchronized ObjectHelper getObject(String uid) {
        // The helper is created on first request and cached on the object. Repeated calls return
        // the same instance until releaseObject clears it.
        final WorldObject object = scene.getObjectByName(uid);
        if (object != null) {
            ObjectHelper helper = CollisionData.getHelper(object);
            if (helper == null) {
                helper = buildHelper(object);
                CollisionData.setHelper(object, helper);
            }
            return helper;
        }
        if (debugEnabled) {
            System.out.println("Object not found: " + uid);
        }
        return null;
    }

    /**
     * Build a new helper depending on the body type.
     *
     * @param object from the scene
     * @return new instance
     */
    private ObjectHelper buildHelper(WorldObject object) {
        // Objects with a parametric body get a BodyHelper; all others get a plain ObjectHelper.
        final Body parametric = Body.bodyOf(object);
        if (parametric != null) {
            return new BodyHelper(this, parametric);
        } else {
            return new ObjectHelper(Simulation.this, object);
        }
    }

    /**
     * Transform a local object.
     *
     * @param uid  object UID
     * @param data matrix values
     * @return true if the object was moved
     */
    public synchronized boolean moveObject(final String uid, final double[] data) {
        // Fails when the object is missing, not movable, or the array does not convert to a
        // matrix.
        final WorldObject object = scene.getObjectByName(uid);
        if (object != null) {
            if (object.isMovable()) {
                final Transform2 matrix = MatrixConverter.fromArray(data);
                if (matrix != null) {
                    object.setTransform(matrix, true);
                    object.refresh();
                    return true;
                } else if (debugEnabled) {
                    System.out.println("MoveObject: invalid matrix for " + uid);
                }
            } else if (debugEnabled) {
                System.out.println("MoveObject: free motion not allowed for " + uid);
            }
        } else if (debugEnabled) {
            System.out.println("MoveObject: " + uid + " not found");
        }
        return false;
    }

    /**
     * Remove object by its name.
     *
     * @param uid           object UID
     * @param withChildren  if true, then clear all nested objects
     * @return true if object was found, false otherwise
     */
    public synchronized boolean removeObject(final String uid, final boolean withChildren) {
        boolean ok = false;
        final WorldObject object = scene.getObjectByName(uid);
        if (object != null) {
            // With children, the connected bodies are removed and released as a group. Without,
            // only the object itself is removed and released.
            if (withChildren) {
                final List<WorldObject> children = object.getConnectedBodies();
                scene.removeObjects(children);
                for (int n = 0, m = children.size(); n < m; n++) {
                    releaseObject(children.get(n));
                }
            } else {
                scene.removeObject(object);
                releaseObject(object);
            }
            ok = true;
        }
        return ok;
    }

    /**
     * Clear object links to simulation.
     *
     * @param object from the scene
     */
    void releaseObject(final WorldObject object) {
        // Releases the helper, takes the structure out of the collision manager before destroying
        // it, and clears user data. Objects without collision data are left untouched.
        final CollisionData data = CollisionData.findData(object);
        if (data != null) {
            if (data.helper != null) {
                data.helper.release();
                data.helper = null;
            }
            if (data.structure != null) {
                collisionDetector.remove(data.structure);
                data.structure.destroy();
                data.structure = null;
            }
            object.setUserData(null);
        }
    }

    /**
     * Get array of object names.
     */
    public String[] getObjectIDs() {
        final int count = scene.getObjectCount();
        final String[] result = new String[count];
        for (int n = 0; n < count; n++) {
            result[n] = scene.getObject(n).getName();
        }
        return result;
    }

    /**
     * Get array of frame names.
     */
    public String[] getFrameIDs() {
        final List<String> result = new ArrayList<>();
        final int objectCount = scene.getObjectCount();
        for (int i = 0; i < objectCount; i++) {
            final WorldObject object = scene.getObject(i);
            // Frame ids take the form objectName.frameName. Unnamed frames are skipped.
            final String parentName = object.getName() + ".";
            final List<Frame2> frames = object.getFrames();
            for (int j = 0, count = frames.size(); j < count; j++) {
                final String frameName = frames.get(j).getName();
                if (frameName != null) {
                    if (debugEnabled) {
                        System.out.println(parentName + frameName);
                    }
                    result.add(parentName + frameName);
                }
            }
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * Get array of axis names.
     */
    public String[] getAxisIDs() {
        final List<JointVariable> joints = scene.getJointVariables();
        final int count = joints.size();
        final String[] result = new String[count];
        for (int n = 0; n < count; n++) {
            final JointVariable joint = joints.get(n);
            // Axis ids take the form childName.variableName, using the child of the joint that
            // owns the variable.
            result[n] = joint.getJoint().getChild().getName() + "." + joint.getName();
        }
        return result;
    }

    /**
     * @return geometry store for the scene
     */
    WorkSpaceManager getGeometryStore() {
        return geometryStore;
    }

    /**
     * Returns the live list, not a copy. Callers iterate it under the simulation lock, as Recorder
     * does.
     */
    List<Workspace> getWorkspaces() {
        return workspaces;
    }

    /**
     * Notify a collision event.
     *
     * @param handle   collision handle
     * @param detail   first object
     * @param proximal second object
     */
    void notifyCollision(int handle, String detail, String proximal) {
        fireCollision(nativePointer, handle, detail, proximal);
    }

    // =================================================================================================================
    // Native methods:
    // =================================================================================================================

    private synchronized void notifySimulationLoaded(String message, int status) {
        // Nothing is sent when message is null.
        if (message != null) {
            fireSimulationLoaded(nativePointer, message, status);
        }
    }

    /**
     * Static synchronized, so native callbacks are serialized on the class lock, separate from the
     * instance lock.
     */
    private static synchronized native void fireSimulationLoaded(long peerPointer, String fileUri, int frameCount);

    private static synchronized native void fireAxisMotionEnded(long peerPointer, int handle);

    private static synchronized native void fireCollision(long peerPointer, int handle, String detail, String proximal);

    static synchronized native void firePicked(long peerPointer, String id);

    //----------------------------------------------------------------------------------------------------------------------
    // Settings
    //----------------------------------------------------------------------------------------------------------------------

    public static void setAALevelType(int level) {
        // level indexes SampleMode.values() and matches the ordinal that the getter returns. An
        // out-of-range value throws.
        renderConfig.setSampleMode(SampleMode.values()[level]);
    }

    public static int getAALevelType() {
        return renderConfig.getSampleMode().ordinal();
    }

    /**
     * Same index convention as setAALevelType, using BufferMode.
     */
    public static void setBufferType(int type) {
        renderConfig.setBufferMode(BufferMode.values()[type]);
    }

    public static int getBufferType() {
        return renderConfig.getBufferMode().ordinal();
    }
}
