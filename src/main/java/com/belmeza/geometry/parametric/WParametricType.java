/*
 * Kinds of parametric shape; WParametricIO stores each one by ordinal, so the order matters.
 */
package com.belmeza.geometry.parametric;

public enum WParametricType {
    BOX, SPHERE, CYLINDER, CONE, RHOMBUS, REVOLUTION, EXTRUSION
}
