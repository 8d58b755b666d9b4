package com.belmeza.collision2;

import com.belmeza.geometry2.Vector3;

public abstract class ConvexShape extends Geometry
{
	/**
	 * Classify the relation of given geometry to this shape.
	 *
	 * @param g Geometry to classify
	 * @return relation code, 1 meaning no overlap
	 */
	public abstract int classify(Geometry g);

	@Override
	public boolean collidesWith(Geometry g)
	{
		// Every relation code other than 1 counts as a collision, so any new code means overlap.
		int cmp = classify(g);
		if(cmp != 1)
			return true;
		else
			return false;
	}

	public boolean containsPoint(Vector3 p)
	{
		return containsCoords(p.x, p.y, p.z);
	}

	public abstract boolean containsCoords(double px, double py, double pz);


}
