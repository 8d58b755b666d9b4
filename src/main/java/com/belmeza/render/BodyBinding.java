/*
 * Keeps one built shape node in step with its body by turning body, visibility and world-object
 * events into small GL tasks queued on the tracker. The constructor registers the binding with the
 * body and its world object and sets the node's attachment, visibility and scale directly, and
 * detach undoes those registrations. Removing the world object detaches the binding, drops it from
 * the tracker and queues disposal of the node.
 */
package com.belmeza.render;

import com.belmeza.dynamics.WorldObject;
import com.belmeza.dynamics.WorldObjectListener;
import com.belmeza.body.Appearance2;
import com.belmeza.body.Body;
import com.belmeza.body.BodyComponent;
import com.belmeza.body.RenderMode;
import com.belmeza.body.VisibilityListener;
import com.belmeza.geometry2.Transform2;
import com.belmeza.matrix.Point3;
import com.belmeza.l.g.render.ShapeNode;

/**
 * Connects a body and its world object to the shape node that draws it. Changes are
 * not applied directly but queued on the tracker as GL tasks.
 */
class BodyBinding implements
        com.belmeza.body.BodyListener,
        BodyComponent,
        VisibilityListener,
        WorldObjectListener {
    private final BodyTracker tracker;

    private final Body body;

    final ShapeNode task;

    /**
     * Overwritten by onObjectChanged and read by ApplyBodyTask, so several changes queued before a
     * flush all apply the latest transform.
     */
    final Transform2 state = new Transform2();

    BodyBinding(BodyTracker tracker, ShapeNode task, Body shape) {
        this.tracker = tracker;
        this.body = shape;
        this.task = task;

        WorldObject link = this.body.getLink();
        link.addListener(this);

        this.body.addBodyListener(this);
        this.body.addVisibilityListener(this);
        this.body.addComponent(this);

        // add attachment to task
        if (this.body.getAttachment() != null)
            this.task.applyModifier(this.body.getAttachment());


        // These are set directly because the binding is only constructed inside
        // BodyRenderTask.execute, where a GL instance is active.
        task.setCounted(body.isVisible());
        task.setScale
                (
                        new Point3(body.getScaleX(), body.getScaleY(), body.getScaleZ()),
                        new Point3(body.getPosition())
                );

    }

    /**
     * Release the body which is detaching itself from all active bindings.
     */
    void detach() {
        WorldObject link = this.body.getLink();
        link.removeListener(this);
        // The tracker's change listener goes too; BodyTracker.propertyChange re-adds it after
        // unbinding a replaced body.
        link.removeChangeListener(tracker);

        this.body.removeBodyListener(this);
        this.body.removeVisibilityListener(this);
        this.body.removeComponent(this);
    }

    @Override
    public void onAttachmentChanged(Body body) {
        Appearance2 geo = body.getAttachment();
        this.tracker.addPendingTask(new SetGeometryTask(this, geo));
    }

    @Override
    public void onRenderModeChanged(Body body) {
        RenderMode attrs = body.getRenderMode();
        this.tracker.addPendingTask(new SetAttributesTask(this, attrs));
    }

    @Override
    public void onVisibilityChanged(Body body) {
        boolean flag = body.isVisible();
        this.tracker.addPendingTask(new SetFlagTask(this, flag));
    }

    @Override
    public void onObjectChanged(WorldObject obj) {
        obj.readTransform(this.state);
        this.tracker.addPendingTask(new ApplyBodyTask(this));
    }

    @Override
    public void onObjectRemoved(WorldObject objectAdapter) {
        // Detaching first stops further events from queuing tasks for a node that is about to be
        // disposed.
        this.detach();
        this.tracker.removeBinding(this);
        this.tracker.addPendingTask(new RenderBodyTask(this));
    }

    Body getBody() {
        return this.body;
    }
}
