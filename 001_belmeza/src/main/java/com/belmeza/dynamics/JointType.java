package com.belmeza.dynamics;

public enum JointType {

    BASE,
    ROTATIONAL, TRANSLATIONAL, HELICAL, SPHERICAL;
}
