/*
 * Kinds of joint that a Joint subclass reports from getType.
 */
package com.belmeza.dynamics;

public enum JointKind {

    BASE,
    ROTATIONAL, TRANSLATIONAL, HELICAL, SPHERICAL;
}
