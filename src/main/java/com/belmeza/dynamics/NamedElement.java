/*
 * Base for named model elements: holds a name and fires java.beans property-change events when it
 * changes, reported under the property "id". The PropertyChangeSupport is created on the first
 * addChangeListener, so until then fires do nothing.
 */
package com.belmeza.dynamics;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class NamedElement {

    private PropertyChangeSupport changeSupport;
    private String name;

    public NamedElement() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String oldValue = this.name;
        this.name = name;
        firePropertyChange("id", oldValue, name);
    }

    /**
     * PropertyChangeSupport skips the event when old and new values are equal and non-null.
     */
    protected void firePropertyChange(String property, Object oldValue, Object newValue) {
        if (changeSupport != null) {
            changeSupport.firePropertyChange(property, oldValue, newValue);
        }
    }

    public void addChangeListener(PropertyChangeListener listener) {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }
}
