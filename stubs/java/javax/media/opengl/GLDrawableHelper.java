package javax.media.opengl;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the JOGL 1.1.1 stand-in (the real one is com.sun.opengl.impl.GLDrawableHelper): calls the
 * GLEventListeners of a GLCanvas or GLJPanel, one call at a time.
 */
class GLDrawableHelper {
    private final GLAutoDrawable drawable;
    private final List<GLEventListener> listeners = new ArrayList<GLEventListener>();
    private boolean initialized;
    private int width = -1, height = -1;

    GLDrawableHelper(GLAutoDrawable drawable) {
        this.drawable = drawable;
    }

    synchronized void addGLEventListener(GLEventListener listener) {
        listeners.add(listener);
    }

    /** init the first time, reshape when the size is not the last one, then display. */
    synchronized void display(int width, int height) {
        if (!initialized) {
            initialized = true;
            for (GLEventListener listener : listeners)
                listener.init(drawable);
        }
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            for (GLEventListener listener : listeners)
                listener.reshape(drawable, 0, 0, width, height);
        }
        for (GLEventListener listener : listeners)
            listener.display(drawable);
    }
}
