package javax.media.opengl;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Stands for JOGL 1.1.1's javax.media.opengl.GLJPanel: a plain Swing JPanel that calls its GLEventListeners with
 * a GL that draws nothing. As the real one, it calls them only once it is displayable (has a context).
 */
public class GLJPanel extends JPanel implements GLAutoDrawable {
    private final GL gl = new GL();
    private final GLDrawableHelper helper = new GLDrawableHelper(this);

    public GLJPanel(GLCapabilities capabilities) {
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
    protected void paintComponent(Graphics g) {
        display();
    }

    public void setAutoSwapBufferMode(boolean onOrOff) {
    }

    public void swapBuffers() {
    }
}
