package com.belmeza.render;

import com.belmeza.csg.WorkSpaceManager;

/**
 * Debug state of a renderer: the input flag, the workspaces it shows and the frames counted while debugging.
 */
public class InputController {
    private final Renderer renderer;

    private WorkSpaceManager manager;

    /**
     * Starts false, while RenderContext keeps its own flag that starts true. The two are not
     * linked here.
     */
    private boolean inputEnabled = false;

    private int frameCount = 0;

    public InputController(Renderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Counts one more debugged frame and returns the count.
     */
    public int getFrameCount() {
        return ++frameCount;
    }

    public void setInputEnabled(boolean enabled) {
        this.inputEnabled = enabled;
    }

    public boolean isInputEnabled() {
        return inputEnabled;
    }

    public void handleInput(WorkSpaceManager manager) {
        this.manager = manager;
    }
}
