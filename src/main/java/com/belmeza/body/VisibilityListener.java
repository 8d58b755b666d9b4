package com.belmeza.body;

/**
 * The body whose visibility changed is passed as the argument.
 */
public interface VisibilityListener {

    /**
     * This method will be called when visibility changes for any body that has this listener attached.
     */
    void onVisibilityChanged(Body element);
}
