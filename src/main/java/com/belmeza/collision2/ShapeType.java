/*
 * Lists the shape kinds that collidesWith and classify switch on to pick a pair test.
 */
package com.belmeza.collision2;

public enum ShapeType {
    BOX,
    SPHERE,
    CYLINDER,
    CAPSULE,
    TRIMESH
}
