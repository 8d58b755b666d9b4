package com.belmeza.body;

/**
 * Receives change notices from a body; each call passes the body that changed.
 */
public interface BodyListener {

    // Called when the body's attachment is set, replaced or removed
    void onAttachmentChanged(Body body);


    // Called when the body's render mode changes
    void onRenderModeChanged(Body body);
}
