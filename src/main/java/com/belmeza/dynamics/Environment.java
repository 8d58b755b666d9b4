/*
 * Owns the WorldObjects of one simulation and the unit system they are measured in. It also keeps
 * a second list of root objects, those without a parent joint, and transform updates start from
 * these. Objects enter singly, which requires them to have no joints, or as a batch whose joints
 * must stay inside the environment. Removal detaches joints, so children left behind become roots
 * again. Environment listeners hear about additions, joint creation and resets, while removals
 * reach each object's own listeners. Lookups by name, or by "object.frame" and "object.variable"
 * paths, scan objects in insertion order.
 */
package com.belmeza.dynamics;

import com.belmeza.body.Body;
import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.bounds.OBB;
import com.belmeza.geometry2.RotationMatrix;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;
import com.belmeza.units.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Environment extends NamedElement {

    private final Unit unitSystem;

    /**
     * Every managed object, in insertion order; rootObjects is the subset with no parent joint,
     * kept in step by WorldObject when joints are made or detached.
     */
    private final List<WorldObject> objects = new ArrayList<>();
    private final List<WorldObject> rootObjects = new ArrayList<>();
    
    private final ListenerList<EnvironmentListener> listeners = new ListenerList<>();

    /**
     * Iterates the listener snapshot, so listeners added or removed during a callback take effect
     * only from the next notification.
     */
    private void notifyObjectAdded(WorldObject added) {
        List<EnvironmentListener> list = listeners.getListeners();
        int size = list.size();
        for (int x = 0; x < size; x++) {
            list.get(x).onObjectAdded(added);
        }
    }

    /**
     * The unit system is mandatory; the name may be null.
     */
    public Environment(Unit unitSystem, String name) {
        if (unitSystem == null) {
            throw new IllegalArgumentException("WEnvironment constructor error: cannot create " +
                    "a simulation environment with null unit system");
        }
        this.setName(name);
        this.unitSystem = unitSystem;
    }

    public Environment(Unit unitSystem) {
        this(unitSystem, null);
    }

    public Unit getUnitSystem() {
        return unitSystem;
    }

    /**
     * Adds the specified WorldObject to the set of objects managed by this
     * environment.
     *
     * If the object is already owned by this environment, or is null, nothing
     * is done.
     * <p>
     * If the object has joints they will not be added: only "root" objects can
     * be added to an environment. In this case an exception is thrown and the
     * state of the environment is not affected.
     *
     * @param object can be null - nothing is done in this case
     */
    public void addObject(WorldObject object) {
        if (object != null) {
            if (objects.contains(object)) {
                return;    // already added, nothing to do here
            }
            if (object.hasJoints()) {
                throw new IllegalStateException("Error in environment " + this.getName() +
                        ": can't add object " +
                        (object.getName() == null ? object : object.getName()) +
                        " because it has one or more joints.");
            }
            objects.add(object);
            rootObjects.add(object);
            object.setEnvironment(this);
            notifyObjectAdded(object);
        }
    }

    /**
     * Adds the given objects. If their joints connect to objects outside this
     * environment, the added objects are removed again and the error is only
     * printed.
     */
    public void addObjects(List<? extends WorldObject> list) {
        // Each new object is registered and given this environment before validation, so joints
        // between members of the same batch pass; objects already present, and repeats within the
        // list, are skipped.
        if (list != null) {
            List<WorldObject> validated = new ArrayList<>();

            for (int x = 0, size = list.size(); x < size; x++) {
                WorldObject object = list.get(x);
                if (object != null && !objects.contains(object)) {
                    objects.add(object);
                    // Only objects without a parent joint become roots; jointed children are
                    // reached through their parents.
                    if (object.getParentJoint() == null) {
                        rootObjects.add(object);
                    }
                    object.setEnvironment(this);
                    validated.add(object);
                }
            }

            try {
                // On failure every object of the batch is taken out of both lists and loses its
                // environment, so the lists return to their previous contents.
                if (!validateJoints(validated)) {
                    for (int x = 0, n = validated.size(); x < n; x++) {
                        WorldObject object = validated.get(x);
                        objects.remove(object);
                        rootObjects.remove(object);
                        object.setEnvironment(null);
                    }
                    throw new IllegalStateException("Error in environment " +
                            this.getName() +
                            ": cannot add objects, invalid joints found.");
                }

                // Listeners are told only after validation succeeds, so they never see objects
                // that were rolled back.
                for (int x = 0, size = validated.size(); x < size; x++) {
                    notifyObjectAdded(validated.get(x));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * detachAll runs while the object still belongs here, so its former children are re-added as
     * roots; it also re-adds the object itself, which the following rootObjects.remove undoes.
     * Removal is reported to the object's own listeners, not to environment listeners.
     */
    public void removeObject(WorldObject object) {
        if (object != null) {
            if (objects.remove(object)) {
                object.detachAll();
                rootObjects.remove(object);
                object.setEnvironment(null);
                object.notifyRemoved();
            }
        }
    }

    public void clear() {
        while (objects.size() > 0) {
            // Takes from the end so each list removal is cheap; the per-object steps match
            // removeObject in the same order.
            WorldObject object = objects.get(objects.size() - 1);
            int size = objects.size();
            objects.remove(size - 1);

            object.detachAll();
            rootObjects.remove(object);
            object.setEnvironment(null);
            object.notifyRemoved();
        }
    }

    /**
     * Unlike removeObject, joints are not detached per object; afterwards detachInvalidJoints cuts
     * any joint whose two ends now lie in different environments, such as one linking a removed
     * object to one that stays.
     */
    public void removeObjects(List<? extends WorldObject> list) {
        if (list != null) {
            for (int x = 0, size = list.size(); x < size; x++) {
                WorldObject object = list.get(x);
                if (objects.remove(object)) {
                    rootObjects.remove(object);
                    object.setEnvironment(null);
                    object.notifyRemoved();
                }
            }
            detachInvalidJoints();
        }
    }

    /**
     * Only joints touching a remaining object are found, so a joint between two removed objects
     * stays attached. Joints are collected first and detached afterwards, because detaching edits
     * the joint lists being walked.
     */
    private void detachInvalidJoints() {
        List<Joint> detach = new ArrayList<>();
        for (int x = 0, n = objects.size(); x < n; x++) {
            WorldObject object = objects.get(x);
            List<Joint> joints = object.getJoints();
            for (int y = 0, m = joints.size(); y < m; y++) {
                Joint joint = joints.get(y);
                WorldObject child = joint.getChild();
                if (child.getEnvironment() != object.getEnvironment()) {
                    detach.add(joint);
                }
            }
            Joint joint = object.getParentJoint();
            if (joint != null && joint.getParent().getEnvironment() != object.getEnvironment() && !detach.contains(joint)) {
                detach.add(joint);
            }
        }
        for (int x = 0, n = detach.size(); x < n; x++) {
            detach.get(x).detach();
        }
    }

    /**
     * Returns false at the first joint whose other end lies in a different environment; objects
     * without joints are skipped.
     */
    private boolean validateJoints(List<? extends WorldObject> added) {
        for (int x = 0, size = added.size(); x < size; x++) {
            WorldObject object = added.get(x);
            if (object.hasJoints()) {
                List<Joint> joints = object.getJoints();
                for (int y = 0, m = joints.size(); y < m; y++) {
                    Joint joint = joints.get(y);
                    WorldObject child = joint.getChild();
                    if (child.getEnvironment() != object.getEnvironment()) {
                        return false;
                    }
                }
                Joint joint = object.getParentJoint();
                if (joint != null && joint.getParent().getEnvironment() != object.getEnvironment()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Ignores objects already listed so each root appears once.
     */
    void addRootObject(WorldObject object) {
        if (!rootObjects.contains(object)) {
            rootObjects.add(object);
        }
    }

    void removeRootObject(WorldObject object) {
        rootObjects.remove(object);
    }

    public int getObjectCount() {
        return objects.size();
    }

    public WorldObject getObject(int index) {
        return objects.get(index);
    }

    public int getRootObjectCount() {
        return rootObjects.size();
    }

    public WorldObject getRootObject(int index) {
        return rootObjects.get(index);
    }

    /**
     * Assembles a list of all JointVariable objects found in objects managed by
     * this environment.
     *
     * @return a List with the requested elements. The list can be empty but is
     * never null.
     */
    public List<JointVariable> getJointVariables() {
        // Collects through each object's parent joint, so each joint is visited once, by its
        // child; joints returning null or empty arrays add nothing.
        List<JointVariable> list = new ArrayList<>();
        for (int x = 0, size = objects.size(); x < size; x++) {
            Joint joint = objects.get(x).getParentJoint();
            if (joint != null) {
                JointVariable[] vars = joint.getVariables();
                if (vars == null || vars.length == 0) {
                    continue;
                }
                for (int y = 0; y < vars.length; y++) {
                    list.add(vars[y]);
                }
            }
        }
        return list;
    }

    public void addListener(EnvironmentListener listener) {
        listeners.addListener(listener);
    }

    public void removeListener(EnvironmentListener listener) {
        listeners.removeListener(listener);
    }

    void notifyJointChanged(Joint joint) {
        List<EnvironmentListener> list = listeners.getListeners();
        int size = list.size();
        for (int x = 0; x < size; x++) {
            list.get(x).onJointChanged(joint);
        }
    }

    public void updateTransforms() {
        // Starts at each root; the walk reaches descendants through their joints.
        for (int x = 0, size = rootObjects.size(); x < size; x++) {
            rootObjects.get(x).updateTransforms();
        }
    }

    public void reset() {
        // Only this environment's lists are emptied: objects keep their joints and environment
        // reference and get no removal notice. Listeners are called from a private copy of the
        // snapshot.
        objects.clear();
        rootObjects.clear();
        List<EnvironmentListener> list = new ArrayList<>(listeners.getListeners());
        Iterator<EnvironmentListener> it = list.iterator();
        while (it.hasNext()) {
            it.next().onEnvironmentReset(this);
        }
    }

    public OBB computeBounds() {
        // Each object's box is transformed by its world transform and merged; objects without
        // geometry or without a box are skipped. With no objects, a zero-size box is returned.
        if (objects.size() == 0) {
            return new OBB(new RotationMatrix(), new Vector3(), 0.0, 0.0, 0.0);
        }
        Transform2 tmp = new Transform2();
        BoundingBox bounds = new BoundingBox();
        for (int x = 0, size = objects.size(); x < size; x++) {
            WorldObject obj = objects.get(x);
            Body wrapper = obj.getGeometry();
            if (wrapper != null) {
                obj.readTransform(tmp);
                BoundingBox boxBounds = wrapper.getBoundingBox();
                if (boxBounds != null) {
                    bounds.addTransformed(boxBounds, tmp);
                }
            }
        }
        return OBB.fromBox(bounds);
    }

    /**
     * Returns the first object in insertion order with exactly that name; a null name matches
     * nothing.
     */
    public WorldObject getObjectByName(String name) {
        if (name != null) {
            WorldObject obj;
            for (int x = 0, size = objects.size(); x < size; x++) {
                obj = objects.get(x);
                if (name.equals(obj.getName())) {
                    return obj;
                }
            }
        }
        return null;
    }

    /**
     * Splits at the last dot: "arm.base.tool" looks for an object named "arm.base" and its frame
     * "tool". No dot or no such object gives null; a null path throws NullPointerException.
     */
    public Frame2 getFrameByPath(String s) {
        int delimiter = s.lastIndexOf('.');
        if (delimiter != -1) {
            WorldObject obj = getObjectByName(s.substring(0, delimiter));
            if (obj != null) {
                return obj.getFrameByName(s.substring(delimiter + 1));
            }
        }
        return null;
    }

    /**
     * Same path rule as getFrameByPath, with the last part resolved among the variables of the
     * object's parent joint.
     */
    public JointVariable getVariableByPath(String s) {
        int delimiter = s.lastIndexOf('.');
        if (delimiter != -1) {
            WorldObject obj = getObjectByName(s.substring(0, delimiter));
            if (obj != null) {
                return obj.getVariableByName(s.substring(delimiter + 1));
            }
        }
        return null;
    }
}
