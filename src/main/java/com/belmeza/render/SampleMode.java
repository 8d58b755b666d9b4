package com.belmeza.render;

/**
 * The multisampling mode.
 */
public enum SampleMode {
    /**
     * SampleModeSwitchMap keys on these ordinals, so order matters there.
     */
    NONE, X2, X4
}
