/*
 * Links a parent WorldObject to a child and keeps the child's pose relative to the parent in
 * childFrame; subclasses supply the kind, lock state and variables. Creating a joint registers it
 * on both objects, takes the child out of its environment's roots and notifies environment
 * listeners, and detach undoes these links once. During an update, refresh either re-places the
 * child from the parent (when dirty) or lets the child recurse into its own joints. captureState
 * works the other way, deriving childFrame from both objects' current world transforms.
 */
package com.belmeza.dynamics;

import com.belmeza.geometry2.Transform2;

import java.util.List;

public abstract class Joint {

    private WorldObject parent, child;

    private boolean attached = true;

    public final Transform2 parentFrame = new Transform2();
    public final Transform2 childFrame = new Transform2();
    public boolean dirty = false;

    private ListenerList<JointStateListener> listeners;

    /**
     * All three arguments must be non-null, the child must not have a parent joint yet, and both
     * objects must share an environment (both having none also passes).
     */
    protected Joint(WorldObject parent, WorldObject child, Transform2 initialFrame) {
        if (parent != null && child != null && initialFrame != null) {
            if (child.getParentJoint() != null) {
                throw new IllegalArgumentException("Duplicate parent on child " + child);
            }
            this.parent = parent;
            this.child = child;
            if (this.parent.getEnvironment() != this.child.getEnvironment()) {
                throw new IllegalArgumentException("Cannot create a joint between " +
                        (parent.getName() == null ? parent : parent.getName()) +
                        " and " + (child.getName() == null ? child : child.getName()) +
                        " because they don't belong to the same environment.");
            }
            this.parent.addJoint(this);
            this.child.setParentJoint(this);
            // Both frames start equal to initialFrame; dirty makes the next refresh place the
            // child from it.
            this.childFrame.set(initialFrame);
            this.parentFrame.set(initialFrame);
            dirty = true;
            Environment env = this.parent.getEnvironment();
            if (env != null) {
                env.notifyJointChanged(this);
            }
        } else {
            throw new IllegalArgumentException("Cannot create joint with \nparent: " +
                    parent + "\nchild: " + child + "\ntransform: " + initialFrame);
        }
    }

    public abstract JointKind getType();

    public abstract boolean isLocked();

    public abstract JointVariable getVariable(String variableName);

    public abstract JointVariable[] getVariables();

    /**
     * Acts only once; afterwards parent and child are null, so getParent and getChild return null
     * and refresh or captureState must not be called.
     */
    public void detach() {
        if (attached) {
            parent.removeJoint(this);
            child.clearParentJoint();
            attached = false;
            parent = null;
            child = null;
            notifyListeners();
        }
    }

    public WorldObject getParent() {
        return parent;
    }

    public WorldObject getChild() {
        return child;
    }

    public void readChildFrame(Transform2 frame) {
        if (attached) {
            childFrame.copyTo(frame);
        }
    }

    void refresh() {
        if (dirty) {
            dirty = false;
            child.onJointChanged(this);
        } else {
            child.updateTransforms();
        }
    }

    void reset() {
        dirty = false;
        child.onJointChanged(this);
    }

    /**
     * Sets childFrame to inverse(parent world) × child world, so a child moved directly keeps its
     * new pose relative to the parent; parentFrame is reset to match.
     */
    void captureState() {
        Transform2 inverse = new Transform2();
        parent.transform.invertInto(inverse);
        childFrame.setProduct(inverse, child.transform);
        parentFrame.set(childFrame);
        dirty = true;
    }

    void notifyListeners() {
        if (listeners != null) {
            List<JointStateListener> list = listeners.getListeners();
            int size = list.size();
            for (int x = 0; x < size; x++) {
                JointStateListener listener = list.get(x);
                listener.onJointStateChanged(this);
            }
        }
    }
}
