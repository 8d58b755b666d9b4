package javax.media.opengl;

/**
 * Stands for JOGL 1.1.1's javax.media.opengl.GLCapabilities: the settings asked of a drawable. Kept only;
 * the stand-in drawables draw nothing.
 */
public class GLCapabilities {
    private boolean doubleBuffered = true;
    private boolean hardwareAccelerated = true;
    private int stencilBits;
    private boolean sampleBuffers;
    private int numSamples = 2;

    public GLCapabilities() {
    }

    public void setDoubleBuffered(boolean onOrOff) {
        doubleBuffered = onOrOff;
    }

    public void setHardwareAccelerated(boolean onOrOff) {
        hardwareAccelerated = onOrOff;
    }

    public void setStencilBits(int stencilBits) {
        this.stencilBits = stencilBits;
    }

    public void setSampleBuffers(boolean onOrOff) {
        sampleBuffers = onOrOff;
    }

    public void setNumSamples(int numSamples) {
        this.numSamples = numSamples;
    }
}
