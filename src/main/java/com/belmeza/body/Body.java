/*
 * Holds a shape together with display state (visibility, render mode, an optional material
 * attachment, position, per-axis scale and a length unit) and tells registered listeners when
 * visibility, attachment or render mode change. A body can be linked to a WorldObject, whose
 * environment supplies the unit system that getRelativeSize uses to scale the shape's bounds in
 * getBoundingBox. copy and clone build a new instance through the protected copying constructor,
 * which subclasses such as ToolBody chain to.
 */
package com.belmeza.body;

import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.ListenerList;
import com.belmeza.dynamics.ObjectType;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.file.Resource;
import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry2.Vector3;
import com.belmeza.units.LengthUnit;
import com.belmeza.units.UnitConverter;

import java.util.ArrayList;
import java.util.List;

public class Body {

    /**
     * Created lazily by addComponent, so it stays null until the first component is added.
     */
    protected List<BodyComponent> components;

    protected boolean visible = true;
    protected boolean enabled = true;

    private float shift = 0;
    private float scaleX = 1;
    private float scaleY = 1;
    private float scaleZ = 1;

    // length unit the shape is expressed in
    private LengthUnit lengthUnit;

    protected Vector3 position = new Vector3(0.0, 0.0, 0.0);

    protected Appearance2 attachment = null;

    protected Boundable shape;

    protected ListenerList<VisibilityListener> visibilityListeners = new ListenerList<>();
    protected ListenerList<BodyListener> bodyListeners = new ListenerList<>();

    private RenderMode renderMode = RenderMode.DEFAULT;

    /**
     * Set by setLink; getRelativeSize reaches the environment through it, and the copying
     * constructor leaves it null on the copy.
     */
    private WorldObject link;

    private Resource resource;

    private String name;

    private boolean splitIntoGroups;

    /**
     * Shared by attachTo, setAttachment and detach, each calling it after the field is assigned,
     * so listeners already see the new value, including null after detach.
     */
    protected void notifyAttachmentChanged() {
        for (BodyListener listener : bodyListeners.getListeners()) {
            listener.onAttachmentChanged(this);
        }
    }

    public ObjectType getKind() {
        return ObjectType.BODY;
    }

    public Body(Boundable shape) {
        this.shape = shape;
    }

    /**
     * Copies state field by field: the shape is cloned, the attachment is rebuilt as a new
     * Appearance2, and the position is written into this body's own vector, while unit, render
     * mode, resource and name are assigned by reference. Listeners, components and the link are
     * not carried over, so the copy starts with none of them.
     */
    protected Body(Body other) {
        if (other.shape != null) {
            this.shape = other.shape.clone();
        }
        this.visible = other.visible;
        this.enabled = other.enabled;
        this.shift = other.shift;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.scaleZ = other.scaleZ;
        this.lengthUnit = other.lengthUnit;

        this.position.set(other.position);
        if (other.attachment != null) {
            this.attachment = new Appearance2(other.attachment);
        }

        this.renderMode = other.renderMode;
        this.resource = other.resource;
        this.name = other.name;
        this.splitIntoGroups = other.splitIntoGroups;
    }

    public void addVisibilityListener(VisibilityListener listener) {
        visibilityListeners.addListener(listener);
    }

    public void removeVisibilityListener(VisibilityListener listener) {
        visibilityListeners.removeListener(listener);
    }

    public void setShape(Boundable shape) {
        this.shape = shape;
    }

    public Boundable getShape() {
        return shape;
    }

    /**
     * Listeners are notified on every call, even when the value does not change.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        for (VisibilityListener listener : visibilityListeners.getListeners()) {
            listener.onVisibilityChanged(this);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the live vector, so changes the caller makes move this body.
     */
    public Vector3 getPosition() {
        return position;
    }

    /**
     * Weights outside 0..1 fall back to 0.5: 0.3 is kept, while 1.2 becomes 0.5. NaN passes the
     * check because both comparisons are false, so it is stored as given.
     */
    public void attachTo(Material2 material, float weight) {
        if (!(weight < 0) && !(weight > 1)) {
            this.attachment = new Appearance2(material, weight);
        } else {
            this.attachment = new Appearance2(material, 0.5f);
        }
        notifyAttachmentChanged();
    }

    public void setAttachment(Appearance2 attachment) {
        this.attachment = attachment;
        notifyAttachmentChanged();
    }

    public Appearance2 getAttachment() {
        return attachment;
    }

    public void detach() {
        this.attachment = null;
        notifyAttachmentChanged();
    }

    public void addBodyListener(BodyListener listener) {
        bodyListeners.addListener(listener);
    }

    public void removeBodyListener(BodyListener listener) {
        bodyListeners.removeListener(listener);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleZ() {
        return scaleZ;
    }

    /**
     * Returns a scaled copy, leaving the shape's own bounds untouched, or null when there is no
     * shape or the shape reports no bounds. With no link, environment or unit the factor is 1.0,
     * so the copy matches the shape's bounds.
     */
    public BoundingBox getBoundingBox() {
        if (shape != null) {
            BoundingBox bounds = shape.getBounds();
            if (bounds != null) {
                BoundingBox result = new BoundingBox(bounds);
                result.scale(getRelativeSize());
                return result;
            }
        }
        return null;
    }

    public LengthUnit getLengthUnit() {
        return lengthUnit;
    }

    public void setLengthUnit(LengthUnit lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    // Factor converting the body's length unit into the environment's length unit
    public double getRelativeSize() {
        // If the link, its environment or this body's unit is missing, the result falls back to
        // 1.0 and the shape is treated as already in environment units.
        if (this.link != null) {
            Environment env = this.link.getEnvironment();
            if (env != null) {
                if (this.lengthUnit != null) {
                    return UnitConverter.convert(this.lengthUnit, env.getUnitSystem().length);
                }
            }
        }
        return 1.0;
    }

    public RenderMode getRenderMode() {
        return renderMode;
    }

    /**
     * Like setVisible, this notifies body listeners on every call without comparing against the
     * old mode.
     */
    public void setRenderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
        for (BodyListener listener : bodyListeners.getListeners()) {
            listener.onRenderModeChanged(this);
        }
    }

    public WorldObject getLink() {
        return link;
    }

    public void setLink(WorldObject link) {
        this.link = link;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Looks up the body a world object carries and returns null for a null link.
     */
    public static Body bodyOf(WorldObject link) {
        return (link != null)? link.getGeometry() : null;
    }

    public boolean isSplitIntoGroups() {
        return splitIntoGroups;
    }

    public void setSplitIntoGroups(boolean splitIntoGroups) {
        this.splitIntoGroups = splitIntoGroups;
    }

    public void addComponent(BodyComponent component) {
        if (components == null) {
            components = new ArrayList<>();
        }
        this.components.add(component);
    }

    /**
     * Does nothing before any component has been added.
     */
    public void removeComponent(BodyComponent component) {
        if (components != null) {
            this.components.remove(component);
        }
    }

    /**
     * Subclasses override this so that copy and clone return their own type.
     */
    public Body copy() {
        return new Body(this);
    }

    /**
     * @return a clone of this Object.
     */
    @Override
    public Object clone() {
        // Delegates to copy, so the result has the runtime type of this body.
        return copy();
    }
}
