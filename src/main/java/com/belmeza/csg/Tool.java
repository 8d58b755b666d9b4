/*
 * Wraps a native cutting tool built from a parametric shape and keeps it placed where its body's
 * world object is, through a ShapeListener registered at construction. The setters forward to the
 * native handle, and the swept gap is also cached so that its getter needs no native call.
 * Releasing the native handle removes the listener first.
 */
package com.belmeza.csg;

import com.belmeza.dynamics.WorldObject;
import com.belmeza.body.Body;
import com.belmeza.geometry.model.RgbColor;

public class Tool extends TransformableHandle {

    private final Body source;
    private ShapeListener listener;
    /**
     * Cached copy of the last value set; it starts at 0.0001 and is not sent to the native tool
     * until setSweptGap is called.
     */
    private float sweptGap = 0.0001F;

    Tool(final Body body, final ParametricHandle parametric, final float tolerance) {
        super(WVxLibrary.newTool(parametric.handle, tolerance));
        source = body;
        final WorldObject object = body.getLink();
        listener = new ShapeListener(object, this);
        object.addListener(listener);
    }

    void setId(final String id) {
        WVxLibrary.Tool_setId(handle, id);
    }

    public void setActive(final boolean b) {
        WVxLibrary.Tool_setActive(handle, b);
    }

    public boolean isActive() {
        return WVxLibrary.Tool_isActive(handle);
    }

    public void setSweptGap(final float v) {
        sweptGap = v;
        WVxLibrary.Tool_setSweptGap(handle, v);
    }

    public float getSweptGap() {
        return sweptGap;
    }

    public Body getSource() {
        return source;
    }

    void detachListener() {
        // The link is checked as well as the listener, so when the body has no world object the
        // listener reference is kept.
        if (listener != null && source.getLink() != null) {
            source.getLink().removeListener(listener);
            listener = null;
        }
    }

    @Override
    protected void releaseNative(final long h) {
        detachListener();
        WVxLibrary.disposeTool(h);
    }

    public void setColor(final RgbColor color) {
        final float[] comp = color.components;
        WVxLibrary.Tool_setColor(handle, comp[0], comp[1], comp[2]);
    }
}
