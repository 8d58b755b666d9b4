package com.belmeza.body;

public interface BodyListener {

    // Called when the body's attachment is set, replaced or removed
    void onTransformChanged(Body body);


    // Called when the body's render mode changes
    void onStyleChanged(Body body);
}
