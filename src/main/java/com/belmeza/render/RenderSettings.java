package com.belmeza.render;

/**
 * Render options that can be changed through setters.
 */
public class RenderSettings implements RenderOptions {
    /**
     * The buffering mode.
     */
    private BufferMode bufferMode;

    /*
     * The transparency mode.
     */
    private TransparencyMode transparencyMode;

    /**
     * The sample mode.
     */
    private SampleMode sampleMode;

    /**
     * The smooth flag.
     */
    private boolean smoothEnabled;

    /**
     * Whether to show the FPS.
     */
    private boolean showFps;

    /**
     * Whether to show the debug stats.
     */
    private boolean showDebug;

    /**
     * Is debug mode on?
     */
    private boolean debugOutput;

    /**
     * Is auto swap on?
     */
    private boolean autoSwap = true;

    /**
     * Copy the specified settings.
     *
     * @param settings
     *            The settings to copy.
     */
    public RenderSettings(RenderOptions settings) {
        // The smooth, FPS and debug-stats flags are not read from the source and keep the Java
        // default false. autoSwap is copied.
        this.bufferMode = settings.getBufferMode();
        this.transparencyMode = settings.getTransparencyMode();
        this.sampleMode = settings.getSampleMode();
        this.debugOutput = settings.isDebug();
        this.autoSwap = settings.isAutoSwap();
    }

    /**
     * Create a settings instance.
     */
    public RenderSettings() {
        // Set the defaults:
        bufferMode = BufferMode.AUTO;
        transparencyMode = TransparencyMode.FAST;
        sampleMode = SampleMode.NONE;

        // autoSwap keeps its field default of true. Smoothing is the only flag set on here.
        smoothEnabled = true;
        showFps = false;
        showDebug = false;
        debugOutput = false;
    }

    /**
     * @return The transparency type.
     */
    @Override
    public TransparencyMode getTransparencyMode() {
        return transparencyMode;
    }

    /**
     * @return The buffer type.
     */
    @Override
    public BufferMode getBufferMode() {
        return bufferMode;
    }

    /**
     * @return The multisampling mode.
     */
    @Override
    public SampleMode getSampleMode() {
        return sampleMode;
    }


    public void setTransparencyMode(TransparencyMode transparencyMode) {
        this.transparencyMode = transparencyMode;
    }

    public void setBufferMode(BufferMode bufferType) {
        this.bufferMode = bufferType;
    }

    public void setSampleMode(SampleMode sampleType) {
        this.sampleMode = sampleType;
    }

    @Override
    public int getSampleCount() {

        // X2 gives 2, X4 gives 4, and NONE or any other mode gives 0. A null mode makes the switch
        // throw NullPointerException.
        switch (sampleMode) {
            case X2:
                return 2;

            case X4:
                return 4;

            default:
                return 0;
        }
    }

    @Override
    public boolean isDebug() {
        return debugOutput;
    }

    @Override
    public String toString() {
        // Leaves out the sample mode and auto swap. Debug shows showDebug, not the flag returned
        // by isDebug.
        return "BufferType(" + bufferMode
                + ") TransparencyType(" + transparencyMode
                + ") Smooth(" + smoothEnabled
                + ") FPS(" + showFps
                + ") Debug(" + showDebug + ")";
    }

    @Override
    public boolean isAutoSwap() {
        return autoSwap;
    }

}
