package javax.media.opengl;

import java.awt.Canvas;
import java.awt.Graphics;

/**
 * Stands for JOGL 1.1.1's javax.media.opengl.GLCanvas: a plain AWT Canvas that calls its GLEventListeners with
 * a GL that draws nothing. As the real one, it calls them only once it is displayable (has a context).
 */
public class GLCanvas extends Canvas implements GLAutoDrawable {
    private final GL gl = new GL();
    private final GLDrawableHelper helper = new GLDrawableHelper(this);

    public GLCanvas(GLCapabilities capabilities) {
    }

    public void addGLEventListener(GLEventListener listener) {
        helper.addGLEventListener(listener);
    }

    public GL getGL() {
        return gl;
    }

    public void display() {
        if (isDisplayable())
            helper.display(getWidth(), getHeight());
    }

    @Override
    public void paint(Graphics g) {
        display();
    }

    public void setAutoSwapBufferMode(boolean onOrOff) {
    }

    public void swapBuffers() {
    }
}
