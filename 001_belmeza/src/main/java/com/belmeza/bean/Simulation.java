package com.belmeza.bean;

import com.belmeza.body.Body;
import com.belmeza.camera.CameraBinder;
import com.belmeza.csg.WorkSpaceManager;
import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.Frame2;
import com.belmeza.dynamics.Joint;
import com.belmeza.dynamics.JointVariable;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.file.LocalFile;
import com.belmeza.geometry.parametric.WBox;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.geometry2.Transform2;
import com.belmeza.timer.HighResTimer;
import com.belmeza.joint.BaseAssembly;
import com.belmeza.units.UnitFactory;
import com.belmeza.units.UnitSystem;
import com.belmeza.loader.GeometryLoader;
import com.belmeza.parametric.load.ParametricLoader;
import com.belmeza.render.BufferMode;
import com.belmeza.render.RenderSettings;
import com.belmeza.render.RenderStats;
import com.belmeza.render.Renderer;
import com.belmeza.render.SampleMode;
import com.belmeza.render.TransparencyMode;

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

public final class Simulation extends WEmbeddedFrame {

    final long nativeHandle;

    private static RenderSettings renderSettings = new RenderSettings();
    Renderer renderer;
    Environment scene = new Environment(UnitFactory.forSystem(UnitSystem.MMKS));
    private final List<AxisProxy> axes = new ArrayList<>();
    private long tickDuration;
    private double tickSeconds;
    private final CollisionManager collisionManager;
    private ExecutorService executor;
    private int refreshRate = 1;
    private int tickCounter = 0;

    static boolean debug = false;
    final IniConfig config = new IniConfig("simulation.ini");
    private ObjectBrowser objectBrowser;
    private WorkSpaceManager workspaceManager;
    private PickHandler picker;
    private final RenderStats statistics = new RenderStats();

    private final boolean enabled = true;
    private final boolean strictMode = false;

    public static Simulation init(long parentHandle, long childHandle) {
        return new Simulation(parentHandle, childHandle);
    }

    private Simulation(long nativeHandle, long parentHandle) {
        super(parentHandle);
        this.nativeHandle = nativeHandle;
        setBounds(0, 0, 1, 1);
        executor = Executors.newSingleThreadExecutor();
        collisionManager = new CollisionManager(this);
        LogRedirector.getInstance().acquire();

        if (debug)
            System.out.println("Version 5.1.0.4");
        HighResTimer.start();
        SimulationThread thread = new SimulationThread();
        thread.setDaemon(true);
        thread.start();

        workspaceManager = new WorkSpaceManager();
        setLayout(new BorderLayout());
        renderSettings.setTransparencyMode(TransparencyMode.FAST);
        renderer = new Renderer(renderSettings, false);
        Component c = renderer.getSurface().getComponent();
        if (c != null) {
            add(c, BorderLayout.CENTER);
            new CameraBinder(renderer);
        } else
            add(new Label("Error initializing OpenGL driver."), BorderLayout.CENTER);

        setTickDuration(40);
        renderer.setScene(scene);
        RenderBinder.attach(renderer, workspaceManager);
        renderer.handleInput(workspaceManager);
        if (config.getBoolean("objectBrowser", false))
            objectBrowser = ObjectBrowser.create(this);

        Float toolSweptGap = config.getFloat("toolSweptGap");
        if (toolSweptGap != null) {
            if (debug)
                System.out.println("Tool swept gap = " + toolSweptGap);
            Tool.sweptGap = toolSweptGap;
        }
    }

    public void resizeWindow(final int width, final int height) {
        if (width != getWidth() || height != getHeight()) {
            EventQueue.invokeLater(() -> setBounds(0, 0, width, height));
        }
    }

    @Override
    public void dispose() {
        unload();
        super.dispose();
    }

    public static boolean checkLicense() {
        LicenseManager.isLibraryReady();
        LicenseManager licMgr = new LicenseManager();
        boolean licensed = licMgr.isActivated();
        if (!licensed)
            EventQueue.invokeLater(new Launcher());
        return licensed;
    }

    public static boolean checkFreeMemory() {
        Runtime rt = Runtime.getRuntime();
        return (double) (rt.totalMemory() - rt.freeMemory()) / rt.maxMemory() < 0.5;
    }

    public synchronized void load(String filePath) {
        ModelLoader r = new ModelLoader(this, filePath, UnitFactory.forSystem(UnitSystem.MMKS));
        executor.submit(r);
    }

    public synchronized boolean loadData(String filePath, String namePrefix) {
        File f = new File(filePath);
        if (f.exists()) {
            WorldObject rootObject = GeometryLoader.loadFile(f, scene.getUnitSystem());
            if (rootObject != null) {
                List<WorldObject> list = rootObject.getConnectedBodies();
                for (WorldObject obj : list)
                    obj.setName(namePrefix + "." + obj.getName());
                scene.addObjects(list);
                return true;
            } else if (debug)
                System.out.println("LoadData: unable to load from " + filePath);
        } else if (debug)
            System.out.println("LoadData: file not found " + filePath);
        return false;
    }

    public synchronized ObjectHelper createParametric(String name, String filePath) {
        WParametricData data;
        ParametricLoader loader = new ParametricLoader();
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                if (debug)
                    System.out.println("CreateParametric: file not found " + filePath);
                return null;
            }
            data = loader.loadParametric(new LocalFile(f));
            if (data == null) {
                if (debug)
                    System.out.println("CreateParametric: unable to load from " + filePath);
                return null;
            }
        } catch (Exception err) {
            err.printStackTrace();
            return null;
        }
        WorldObject wo = new WorldObject(name);
        wo.setGeometry(new Body(data));
        scene.addObject(wo);
        return new BodyHelper(wo.getGeometry());
    }

    public synchronized ObjectHelper createBox(String name, double sizeX, double sizeY, double sizeZ,
                                               AppearanceSupport surface) {
        if (debug)
            System.out.printf("createBox(%.3f, %.3f, %.3f)%n", sizeX, sizeY, sizeZ);

        WBox box = new WBox(0.5 * sizeX, 0.5 * sizeY, sizeZ);
        WorldObject wo = new WorldObject(name);
        wo.setGeometry(new Body(new WParametricData(box, surface.appearance)));
        scene.addObject(wo);
        return new BodyHelper(wo.getGeometry());
    }

    public Workspace createWorkspace(double size) {
        Workspace w = new Workspace(this, size);
        workspaceManager.add(w.model);
        return w;
    }

    public void removeWorkspace(Workspace w) {
        w.removeFrom(workspaceManager);
    }

    public void fit() {
        synchronized (this) {
            renderer.removeBody(scene.computeBounds());
        }
        renderer.refresh();
    }

    public void setPickEnabled(boolean enabled) {
        if (enabled) {
            if (picker == null)
                picker = new PickHandler(this, this.renderer.getComponent());
        } else if (picker != null) {
            picker.detach();
            picker = null;
        }
    }

    public int getTriangleCount() {
        statistics.reset();
        renderer.addRenderPass(statistics);
        statistics.triangleCount += (int) workspaceManager.getTotalCost();
        return statistics.triangleCount;
    }

    synchronized void reloadScene(List<WorldObject> objects, String filePath, int fileVersion) {
        Environment oldScene = this.scene;
        this.collisionManager.clear();
        this.axes.clear();

        this.scene = new Environment(UnitFactory.forSystem(UnitSystem.MMKS));
        if (objects != null) {
            this.scene.addObjects(objects);
            this.scene.updateTransforms();
        }
        this.renderer.removeBody(scene.computeBounds());
        this.renderer.setScene(scene);

        if (oldScene != null) {
            int count = oldScene.getObjectCount();
            for (int i = 0; i < count; i++)
                oldScene.getObject(i).setUserData(null);
            oldScene.reset();
        }

        if (objects != null)
            notifyLoaded(filePath, 0);
        else
            notifyLoaded(filePath, fileVersion);
    }

    public synchronized void unload() {
        unloadCollision();
        this.renderer.setScene(null);
        this.axes.clear();
        this.workspaceManager.clear();
        if (scene != null) {
            scene.reset();
            scene.clear();
            scene = null;
        }
        DelayedGc gc = new DelayedGc(500);
        gc.start();
    }

    public void tick() {
        boolean refresh = false;
        synchronized (this) {
            updateAxes();
            updateScene();
            ++tickCounter;
            if (tickCounter >= refreshRate) {
                tickCounter = 0;
                refresh = true;
            }
        }
        if (refresh)
            renderer.refresh();
        if (debug) {
            renderer.getFrameCount();
        }
    }

    private void updateScene() {
        if (scene != null)
            scene.updateTransforms();
        workspaceManager.update();
        collisionManager.update();
    }

    private void updateAxes() {
        int count = axes.size();
        for (int i = 0; i < count; i++) {
            AxisProxy a = axes.get(i);
            if (a.update(tickSeconds))
                fireAxisMotionEnded(nativeHandle, a.index);
        }
    }

    public synchronized int createHandle(String name) {
        int handle = -1;
        com.belmeza.dynamics.JointVariable jv = scene.getVariableByPath(name);
        if (jv != null) {
            handle = findAxisIndex(jv);
            if (handle == -1) {
                handle = axes.size();
                axes.add(new AxisProxy(jv, handle));
            }
        } else if (debug)
            System.err.println("Joint not found: " + name);
        return handle;
    }

    private int findAxisIndex(com.belmeza.dynamics.JointVariable v) {
        int count = axes.size();
        for (int i = 0; i < count; i++)
            if (axes.get(i).matches(v))
                return i;
        return -1;
    }

    public synchronized String getAxisName(int handle) {
        if (handle > -1 && handle < axes.size())
            return axes.get(handle).name;
        return null;
    }

    public synchronized void setPos(int handle, double value) {
        if (handle > -1 && handle < axes.size())
            axes.get(handle).setPos(value);
    }

    public synchronized double getPos(int handle) {
        if (handle > -1 && handle < axes.size())
            return axes.get(handle).getPos();
        return 0.;
    }

    public synchronized double getMax(int handle) {
        if (handle > -1 && handle < axes.size())
            return axes.get(handle).getMax();
        return 0.;
    }

    public synchronized double getMin(int handle) {
        if (handle > -1 && handle < axes.size())
            return axes.get(handle).getMin();
        return 0.;
    }

    public synchronized double getVel(int handle) {
        if (handle > -1 && handle < axes.size())
            return axes.get(handle).getVel();
        return 0.;
    }

    public synchronized double getCurVel(int handle) {
        if (handle > -1 && handle < axes.size())
            return axes.get(handle).getCurVel();
        return 0.;
    }

    public synchronized double getMaxVel(int handle) {
        if (handle > -1 && handle < axes.size())
            return axes.get(handle).getMaxVel();
        return 0.;
    }

    public synchronized double getMaxAcc(int handle) {
        if (handle > -1 && handle < axes.size())
            return axes.get(handle).getMaxAcc();
        return 0.;
    }

    public synchronized int getType(int handle) {
        if (handle > -1 && handle < axes.size())
            return axes.get(handle).getType();
        return 0;
    }

    public synchronized double getAcc(int handle) {
        if (handle > -1 && handle < axes.size())
            return axes.get(handle).getAcc();
        return 0.;
    }

    public synchronized double getDec(int handle) {
        if (handle > -1 && handle < axes.size())
            return axes.get(handle).getDec();
        return 0.;
    }

    public synchronized double getHome(int handle) {
        if (handle > -1 && handle < axes.size())
            return axes.get(handle).getHome();
        return 0.;
    }

    public synchronized void setAcc(int handle, double value) {
        if (handle > -1 && handle < axes.size())
            axes.get(handle).setAcc(value);
    }

    public synchronized void setDec(int handle, double value) {
        if (handle > -1 && handle < axes.size())
            axes.get(handle).setDec(value);
    }

    public synchronized void setVel(int handle, double value) {
        if (handle > -1 && handle < axes.size())
            axes.get(handle).setVel(value);
    }

    public synchronized double getCurAcc(int handle) {
        if (handle > -1 && handle < axes.size())
            return axes.get(handle).getCurAcc();
        return 0.;
    }

    private WorldObject findObject(String name) {
        Frame2 f = this.scene.getFrameByPath(name);
        return f != null ? f.getOwner() : this.scene.getObjectByName(name);
    }

    public synchronized void attach(String name1, String name2) {
        WorldObject from = findObject(name1);
        WorldObject to = findObject(name2);
        if (from != null && to != null) {
            Transform2 at1 = new Transform2();
            Transform2 at2 = new Transform2();
            Transform2 toF = new Transform2();
            from.addFrame(at1);
            to.addFrame(at2);
            at1.invert();
            toF.mul(at1, at2);
            Joint j = to.getParentJoint();
            if (j != null)
                j.detach();
            new BaseAssembly(from, to, toF);
        }
    }

    public synchronized void detach(String name1, String name2) {
        WorldObject from = findObject(name1);
        WorldObject to = findObject(name2);
        if (from != null && to != null) {
            Joint j = to.getParentJoint();
            if (j != null)
                j.detach();
        }
    }

    public synchronized void moveAxis(int handle, double value) {
        if (handle > -1 && handle < axes.size()) {
            AxisProxy a = axes.get(handle);
            if (debug)
                System.out.println("move " + a + " to " + value);
            a.moveTo(value);
        }
    }

    public synchronized void stopAxis(int handle) {
        if (handle > -1 && handle < axes.size())
            axes.get(handle).stop();
    }

    public synchronized void moveAxisLinked(int handle, double[] pos, double[] vel, double[] acc, double[] dec) {
        if (debug) {
            System.out.println("------------ moveAxisLinked ----------");
            System.out.println("   Handle=" + handle);
            System.out.println("   Pos=" + Arrays.toString(pos));
            System.out.println("   Vel=" + Arrays.toString(vel));
            System.out.println("   Acc=" + Arrays.toString(acc));
            System.out.println("   Dec=" + Arrays.toString(dec));
        }
        if (handle > -1 && handle < axes.size())
            axes.get(handle).moveLinked(pos, vel, acc, dec);
    }

    public synchronized void setTickDuration(long tickDuration) {
        if (tickDuration != this.tickDuration && tickDuration > 0) {
            if (debug)
                System.out.println("Tick duration: " + tickDuration + " ms");
            this.tickDuration = tickDuration;
            this.tickSeconds = .001 * tickDuration;
        }
    }

    public synchronized long getTickDuration() {
        return tickDuration;
    }

    @Override
    public synchronized void removeNotify() {
        super.removeNotify();
        unload();
        LogRedirector.getInstance().release();
    }

    Environment getScene() {
        return scene;
    }

    public synchronized void setDebug(boolean value) {
        Simulation.debug = value;
        if (this.renderer != null)
            this.renderer.setInputEnabled(value);
        RenderBinder.setRunning(value);
    }

    public synchronized boolean isDebug() {
        return this.renderer != null ? this.renderer.isInputEnabled() : false;
    }

    synchronized void loadScene(String filePath) {
        notifyLoaded(filePath, -1);
    }

    public synchronized int loadStructures(String filePath) {
        int count = 0;
        if (scene != null) {
            try {
                count = collisionManager.loadStructures(filePath);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        return count;
    }

    public synchronized int loadCollision(String filePath) {
        int count = 0;
        if (scene != null) {
            try {
                count = collisionManager.loadCollision(filePath);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        return count;
    }

    public synchronized void unloadCollision() {
        collisionManager.clear();
        List<WorldObject> toRemove = null;
        // the scene is null once unload() has run
        int count = this.scene != null ? this.scene.getObjectCount() : 0;
        for (int i = 0; i < count; i++) {
            WorldObject obj = this.scene.getObject(i);
            CollisionInfo info = CollisionInfo.findOf(obj);
            if (info != null && info.node != null) {
                info.node.dispose();
                info.node = null;
            }
            if (obj.getUserData() instanceof CollisionMarker) {
                if (toRemove == null)
                    toRemove = new ArrayList<>();
                toRemove.add(obj);
            }
        }
        if (toRemove != null)
            scene.removeObjects(toRemove);
        DelayedGc gc = new DelayedGc(500);
        gc.start();
    }

    CollisionManager getCollisionManager() {
        return collisionManager;
    }

    public synchronized double[] getFrameMatrix(String path) {
        double[] matrix = null;
        com.belmeza.dynamics.Frame2 f = scene.getFrameByPath(path);
        if (f != null) {
            if (debug)
                System.out.println("Got frame " + path);
            Transform2 worldTransform = new Transform2();
            f.applyToWorld(worldTransform);
            matrix = MatrixConverter.toArray(worldTransform);
        } else if (debug)
            System.out.println("Frame not found: " + path);
        return matrix;
    }

    public synchronized int getRefreshRate() {
        return this.refreshRate;
    }

    public synchronized void setRefreshRate(int refreshRate) {
        this.refreshRate = refreshRate;
        this.workspaceManager.setInterval(refreshRate);
    }

    public synchronized ObjectHelper getObject(String path) {
        WorldObject object = this.scene.getObjectByName(path);
        if (object != null) {
            ObjectHelper h = CollisionInfo.getHelper(object);
            if (h == null) {
                h = createHelper(object);
                CollisionInfo.setHelper(object, h);
            }
            return h;
        } else if (debug)
            System.out.println("Object not found: " + path);
        return null;
    }

    private static ObjectHelper createHelper(WorldObject object) {
        Body b = Body.bodyOf(object);
        if (b != null)
            return new BodyHelper(b);
        return new ObjectHelper(object);
    }

    public boolean moveObject(String path, double[] matrix) {
        WorldObject object = this.scene.getObjectByName(path);
        if (object != null) {
            if (object.isMovable()) {
                Transform2 m = MatrixConverter.fromArray(matrix);
                if (m != null) {
                    object.setTransform(m, true);
                    object.refresh();
                    return true;
                } else if (debug)
                    System.out.println("MoveObject: invalid matrix for " + path);
            } else if (debug)
                System.out.println("MoveObject: free motion not allowed for " + path);
        } else if (debug)
            System.out.println("MoveObject: " + path + " not found");
        return false;
    }

    public boolean removeObject(String path, boolean removeChildren) {
        WorldObject object = this.scene.getObjectByName(path);
        if (object != null) {
            if (removeChildren) {
                List<WorldObject> list = object.getConnectedBodies();
                scene.removeObjects(list);
                int count = list.size();
                for (int i = 0; i < count; i++)
                    detachObject(list.get(i));
            } else {
                scene.removeObject(object);
                detachObject(object);
            }
            return true;
        } else
            return false;
    }

    void detachObject(WorldObject object) {
        CollisionInfo info = CollisionInfo.findOf(object);
        if (info != null) {
            if (info.helper != null) {
                info.helper.clearBody();
                info.helper = null;
            }
            if (info.node != null) {
                collisionManager.remove(info.node);
                info.node.dispose();
                info.node = null;
            }
            object.setUserData(null);
        }
    }

    public String[] getObjectIDs() {
        int count = this.scene.getObjectCount();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = this.scene.getObject(i).getName();
        }
        return names;
    }

    public String[] getFrameIDs() {
        List<String> list = new ArrayList<>();
        int objectCount = this.scene.getObjectCount();
        for (int i = 0; i < objectCount; i++) {
            WorldObject obj = this.scene.getObject(i);
            String path = obj.getName() + ".";
            List<Frame2> frames = obj.getFrames();
            int frameCount = frames.size();
            for (int j = 0; j < frameCount; j++) {
                String name = frames.get(j).getName();
                if (name != null) {
                    if (debug)
                        System.out.println(path + name);
                    list.add(path + name);
                }
            }
        }

        return list.toArray(new String[list.size()]);
    }

    public String[] getAxisIDs() {
        List<JointVariable> joints = this.scene.getJointVariables();
        int count = joints.size();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            JointVariable v = joints.get(i);
            names[i] = v.getJoint().getOwner().getName() + "." + v.getName();
        }
        return names;
    }

    void onCollision(int tag, String nameA, String nameB) {
        fireCollision(nativeHandle, tag, nameA, nameB);
    }

    private synchronized void notifyLoaded(String fileName, int version) {
        if (fileName != null)
            fireSimulationLoaded(nativeHandle, fileName, version);
    }

    private static synchronized native void fireSimulationLoaded(long handle, String fileName, int version);

    private static synchronized native void fireAxisMotionEnded(long handle, int axisHandle);

    private static synchronized native void fireCollision(long handle, int n, String h1, String h2);

    static synchronized native void firePicked(long simulationHandle, String pickedObjectName);

    public static void setAALevelType(int i) {
        SampleMode mode = SampleMode.values()[i];
        renderSettings.setSampleMode(mode);
    }

    public static int getAALevelType() {
        return renderSettings.getSampleMode().ordinal();
    }

    public static void setBufferType(int i) {
        BufferMode mode = BufferMode.values()[i];
        renderSettings.setBufferMode(mode);
    }

    public static int getBufferType() {
        return renderSettings.getBufferMode().ordinal();
    }
}
