package com.belmeza.bean;

/**
 * Represents a tool with which the client application can cut the objects (pieces) in the workspace.
 */
public class Tool extends TrackedObject {

    public static volatile int instanceCounter;
    static int activeCount;

    /**
     * Applied to every native tool when its wrapper is built; while null, the native tool keeps
     * its own swept gap.
     */
    static Float defaultSweptGap;

    com.belmeza.csg.Tool nativeTool;

    Tool(Workspace workspace, com.belmeza.csg.Tool nativeTool) {
        super(workspace);
        this.nativeTool = nativeTool;

        if (defaultSweptGap != null) {
            nativeTool.setSweptGap(defaultSweptGap.floatValue());
        }

        // Balanced by the decrement in detach(), which dispose() always calls.
        activeCount++;
    }

    /**
     * Set the swept gap of this tool.
     */
    public void setSweptGap(float gap) {
        nativeTool.setSweptGap(gap);
    }

    /**
     * Get the swept gap of this tool.
     */
    public float getSweptGap() {
        return nativeTool.getSweptGap();
    }

    /**
     * Check if the Tool is active.
     */
    public boolean isActive() {
        synchronized (simulation) {
            return nativeTool.isActive();
        }
    }

    /**
     * Set Tool active state
     */
    public void setActive(boolean active) {
        synchronized (simulation) {
            nativeTool.setActive(active);
        }
    }

    @Override
    com.belmeza.dynamics.WorldObject getBody() {
        return nativeTool.getSource().getLink();
    }

    @Override
    void detach() {
        synchronized (simulation) {
            workspace = null;
            activeCount--;
        }
    }

    /**
     * Move Tool out of its workspace and dispose associated resources.
     *
     * Make sure you don't use the Tool object after this call.
     */
    public void dispose() {
        synchronized (simulation) {
            // The tool is removed from the workspace first, while the reference is still set;
            // detach() then clears it. nativeTool is null afterwards, so every accessor would
            // throw.
            if (workspace != null) {
                workspace.removeTool(this);
            }

            detach();

            if (nativeTool != null) {
                nativeTool.dispose();
                nativeTool = null;
            }
        }
    }
}
