/*
 * Mutable holder for the two joined bodies and their transform.
 */
package com.belmeza.joint.builder;

import com.belmeza.dynamics.WorldObject;
import com.belmeza.geometry2.Transform2;

class JointFrames {
	Transform2  transform;
	WorldObject parentBody;
	WorldObject childBody;
}
