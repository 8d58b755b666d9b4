package com.belmeza.render;

import com.belmeza.geometry2.Vector3;

/**
 * Position, target and up vector of a camera.
 */
public final class CameraState {
    /**
     * The camera position in 3D space.
     */
    public Vector3 position;

    /**
     * The point the camera looks at.
     */
    public Vector3 target;

    /**
     * The up vector.
     */
    public Vector3 up;

    /**
     * Throws NullPointerException if position, target or up is still unset.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Position(");
        // Three decimals in the default locale, so the separator may be a comma.
        sb.append(String.format("X=%.3f; ", position.x));
        sb.append(String.format("Y=%.3f; ", position.y));
        sb.append(String.format("Z=%.3f)", position.z));
        sb.append(" Target(");
        sb.append(String.format("X=%.3f; ", target.x));
        sb.append(String.format("Y=%.3f; ", target.y));
        sb.append(String.format("Z=%.3f)", target.z));
        sb.append(" Up(");
        sb.append(String.format("X=%.3f; ", up.x));
        sb.append(String.format("Y=%.3f; ", up.y));
        sb.append(String.format("Z=%.3f)", up.z));
        return sb.toString();
    }
}
