/*
 * The two motion categories a joint variable reports through getJointType.
 */
package com.belmeza.joint;

public enum JointType {
    ROTATIONAL,
    TRANSLATIONAL
}
