/*
 * A positioned element of an Environment that forms a tree through joints. It owns the joints to
 * its children, knows its single parent joint, and stores its world transform, named frames,
 * optional Body geometry and user data. Transforms flow from roots downward: each updateTransforms
 * refreshes the child joints, and a dirty child is re-placed from its parent's transform and
 * childFrame. setTransform moves the object directly and, when it has a parent joint, writes the
 * new pose back into that joint. Listeners hear about pose changes and about removal from the
 * environment.
 */
package com.belmeza.dynamics;

import com.belmeza.body.Body;
import com.belmeza.geometry2.Transform2;

import java.util.ArrayList;
import java.util.List;

public class WorldObject extends NamedElement implements Cloneable {

    protected Joint parentJoint;
    protected List<Joint> joints = new ArrayList<>();
    protected List<Frame2> frames = new ArrayList<>();
    protected Environment environment = null;
    protected Transform2 transform = new Transform2();
    /**
     * Set by setTransform; while true, the next updateTransforms resets every child joint so
     * children are re-placed from this object's new pose.
     */
    protected boolean dirty = false;
    protected ListenerList<WorldObjectListener> listeners = new ListenerList<WorldObjectListener>();

    protected void notifyChanged() {
        List<WorldObjectListener> list = listeners.getListeners();
        int size = list.size();
        for (int x = 0; x < size; x++) {
            list.get(x).onObjectChanged(this);
        }
    }

    private Object userData;
    private Body geometry;

    public WorldObject(String name) {
        this.setName(name);
    }

    public WorldObject() {
    }

    void addJoint(Joint joint) {
        joints.add(joint);
    }

    void removeJoint(Joint joint) {
        joints.remove(joint);
    }

    /**
     * Gaining a parent joint takes the object out of its environment's root list, so updates reach
     * it only through the parent.
     */
    void setParentJoint(Joint joint) {
        parentJoint = joint;
        if (environment != null) {
            environment.removeRootObject(this);
        }
    }

    void clearParentJoint() {
        if (parentJoint != null && environment != null) {
            environment.addRootObject(this);
        }
        parentJoint = null;
    }

    public Joint getParentJoint() {
        return parentJoint;
    }

    public List<Joint> getJoints() {
        return joints;
    }

    public void addFrame(Frame2 frame) {
        frame.setOwner(this);
        frames.add(frame);
    }

    public List<Frame2> getFrames() {
        return frames;
    }

    /**
     * Null always clears; a first environment is accepted; setting the same one again does
     * nothing; switching directly to a different one throws.
     */
    void setEnvironment(Environment env) {
        if (env == null) {
            environment = null;
        } else if (environment == null) {
            environment = env;
        } else if (environment != env) {
            throw new IllegalArgumentException("The object already belongs to another environment");
        }
    }

    public Environment getEnvironment() {
        return environment;
    }

    public void readTransform(Transform2 buffer) {
        transform.copyTo(buffer);
    }

    public void addListener(WorldObjectListener listener) {
        this.listeners.addListener(listener);
    }

    public void removeListener(WorldObjectListener listener) {
        this.listeners.removeListener(listener);
    }

    /**
     * Called with this object's parent joint: world = parent world × childFrame. Every child joint
     * is then reset so the change cascades through the whole subtree.
     */
    protected void onJointChanged(Joint joint) {
        transform.setProduct(joint.getParent().transform, joint.childFrame);
        dirty = false;
        for (int x = 0, size = joints.size(); x < size; x++) {
            joints.get(x).reset();
        }
        notifyChanged();
    }

    /**
     * When clean, each child joint's refresh either re-places a dirty child or recurses further,
     * so an update from the roots visits every descendant.
     */
    protected void updateTransforms() {
        if (dirty) {
            dirty = false;
            for (int x = 0, size = joints.size(); x < size; x++) {
                joints.get(x).reset();
            }
            notifyChanged();
        } else {
            for (int x = 0, size = joints.size(); x < size; x++) {
                joints.get(x).refresh();
            }
        }
    }

    public void refresh() {
        updateTransforms();
    }

    /**
     * Absolute replaces the world transform; otherwise t is pre-multiplied onto it. Nothing
     * happens unless isMovable is true.
     */
    public void setTransform(Transform2 t, boolean absolute) {
        if (isMovable()) {
            if (absolute) {
                transform.set(t);
            } else {
                transform.preMultiply(t);
            }
            dirty = true;
            if (parentJoint != null) {
                parentJoint.captureState();  // transfer accumulated root transform to joint transform
            }
        }
    }

    /**
     * Detaches the parent joint first and re-adds this object as a root, then detaches child
     * joints from a copy of the list, since each detach removes its joint from joints during the
     * loop.
     */
    public void detachAll() {
        if (parentJoint != null) {
            parentJoint.detach();
            if (environment != null) {
                environment.addRootObject(this);
            }
        }
        List<Joint> toDelete = new ArrayList<>(joints);
        for (int x = 0, size = toDelete.size(); x < size; x++) {
            toDelete.get(x).detach();
        }
    }

    public boolean hasJoints() {
        return parentJoint != null || joints.size() > 0;
    }

    void notifyRemoved() {
        List<WorldObjectListener> list = listeners.getListeners();
        int size = list.size();
        for (int x = 0; x < size; x++) {
            list.get(x).onObjectRemoved(this);
        }
    }

    /**
     * Depth-first over child joints only, starting with this object; the contains check stops
     * revisits, and parents are not included.
     */
    public List<WorldObject> getConnectedBodies() {
        List<WorldObject> connected = new ArrayList<>();
        collectConnected(connected, this);
        return connected;
    }

    private void collectConnected(List<WorldObject> buffer, WorldObject obj) {
        if (!buffer.contains(obj)) {
            buffer.add(obj);
            List<Joint> joints = obj.getJoints();
            for (int x = 0, size = joints.size(); x < size; x++) {
                collectConnected(buffer, joints.get(x).getChild());
            }
        }
    }

    public Frame2 getFrameByName(String name) {
        Frame2 result;
        for (int x = 0, size = frames.size(); x < size; x++) {
            result = frames.get(x);
            if (name.equals(result.getName())) {
                return result;
            }
        }
        return null;
    }

    public JointVariable getVariableByName(String name) {
        return parentJoint != null ? parentJoint.getVariable(name) : null;
    }

    /**
     * A free object is movable; a jointed one only when its parent joint reports locked.
     */
    public boolean isMovable() {
        return parentJoint == null ? true : parentJoint.isLocked();
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Body getGeometry() {
        return geometry;
    }

    /**
     * Links the new body to this object before firing the change and unlinks the old one after it,
     * so listeners see the new body already linked.
     */
    public void setGeometry(Body geometry) {
        if (this.geometry != geometry) {
            Body oldGeometry = this.geometry;
            this.geometry = geometry;
            if (this.geometry != null) {
                this.geometry.setLink(this);
            }
            this.firePropertyChange("geometricalBody", oldGeometry, geometry);
            if (oldGeometry != null) {
                oldGeometry.setLink(null);
            }
        }
    }

    /**
     * Carries over the name, world transform, copied frames and a geometry copy linked to the new
     * object; joints, environment, listeners and user data are not carried over.
     */
    public WorldObject copy() {
        WorldObject copy = new WorldObject(getName());
        copy.transform.set(transform);
        for (Frame2 frame : frames) {
            copy.addFrame(frame.copy());
        }
        if (geometry != null) {
            copy.geometry = geometry.copy();
            copy.geometry.setLink(copy);
        }
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
