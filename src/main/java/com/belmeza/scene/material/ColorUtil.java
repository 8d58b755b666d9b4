/*
 * Helpers for the RGB part of four-element color arrays: copy, weighted blend, and packing into an
 * int key. Alpha is left to the caller.
 */
package com.belmeza.scene.material;

import com.belmeza.geometry.model.RgbColor;

public final class ColorUtil {
    public static void copyColor(float[] target, RgbColor c) {
        System.arraycopy(c.components, 0, target, 0, 3);
    }

    public static void blendColor(float[] target, RgbColor c, float factor) {
        if (factor > 0) {
            float invFactor = 1f - factor;
            for (int i = 0; i < 3; i++) {
                // Linear blend: target 0.2, color 1.0 and factor 0.5 give 0.6. A factor of 0 or
                // less leaves the target unchanged.
                target[i] = target[i] * invFactor + c.components[i] * factor;
            }
        }
    }

    public static int packColor(float[] args) {
        // Each channel is scaled to 0–255 and placed as 0xRRGGBB, so (1, 0.5, 0) gives 0xFF7F00.
        return (((((int) (args[0] * 255)) << 8) + (int) (args[1] * 255)) << 8) + (int) (args[2] * 255);
    }
}
