package javax.media.opengl;

import java.util.EventListener;

/**
 * Stands for JOGL 1.1.1's javax.media.opengl.GLEventListener: what a GLCanvas or GLJPanel calls.
 */
public interface GLEventListener extends EventListener {
    void init(GLAutoDrawable drawable);

    void display(GLAutoDrawable drawable);

    void reshape(GLAutoDrawable drawable, int x, int y, int width, int height);

    void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged);
}
