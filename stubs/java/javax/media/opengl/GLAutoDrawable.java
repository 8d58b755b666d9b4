package javax.media.opengl;

/**
 * Stands for JOGL 1.1.1's javax.media.opengl.GLAutoDrawable: a drawable that calls its GLEventListeners
 * with its GL.
 */
public interface GLAutoDrawable {
    void addGLEventListener(GLEventListener listener);

    GL getGL();

    /** Calls the listeners: init the first time, reshape when the size changed, then display. */
    void display();

    /** As the component's repaint, which ends in display(). */
    void repaint();

    void setAutoSwapBufferMode(boolean onOrOff);

    void swapBuffers();
}
