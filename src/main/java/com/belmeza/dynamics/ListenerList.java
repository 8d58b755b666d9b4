package com.belmeza.dynamics;

import java.util.ArrayList;
import java.util.List;

public class ListenerList<E> {

    private List<E> listeners;
    private List<E> snapshot;
    private boolean dirty = true;

    public ListenerList() {
        this.listeners = new ArrayList<>();
    }

    /**
     * Returns the internal snapshot of all listeners: notice that the
     * contract implies that the list must not be modified.
     *
     * @return the list of listeners. The list must not be modified.
     */
    public List<E> getListeners() {
        // The copy is rebuilt only after an add or remove, so callers iterating it are unaffected
        // by later changes.
        if (dirty) {
            snapshot = new ArrayList<E>(listeners);
            dirty = false;
        }
        return snapshot;
    }

    public void addListener(E listener) {
        if (listener != null) {
            // Null and duplicate listeners are ignored, so each listener is held once.
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
            dirty = true;
        }
    }

    public void removeListener(E listener) {
        if (listener != null) {
            listeners.remove(listener);
            dirty = true;
        }
    }
}
