package com.belmeza.collision;

import com.belmeza.collision2.Geometry;

/**
 * Receives the contacts added and removed by the collision world.
 */
public interface CollisionListener
{
	/**
	 * Two geometries started touching.
	 * @param a First geometry
	 * @param b Second geometry
	 */
	void onAdded(Geometry a, Geometry b);

	/**
	 * Two geometries stopped touching.
	 * @param a First geometry
	 * @param b Second geometry
	 */
	void onRemoved(Geometry a, Geometry b);
}
