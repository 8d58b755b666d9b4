/*
 * Turns collision start and end events between two geometries into enter and exit calls on each
 * side's AppBody. The body is found through the WorldObject stored as the geometry's user data.
 */
package com.belmeza.bean;

import com.belmeza.collision.CollisionListener;
import com.belmeza.collision2.Geometry;
import com.belmeza.dynamics.WorldObject;

class CollisionDispatcher implements CollisionListener
{
	private final AppManager manager;

	CollisionDispatcher(AppManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onAdded(Geometry first, Geometry other)
	{
		notifyEntered(first);
		notifyEntered(other);
	}

	@Override
	public void onRemoved(Geometry first, Geometry other)
	{
		notifyExited(first);
		notifyExited(other);
	}

	private void notifyEntered(Geometry shape)
	{
		final AppBody body = findBody(shape);
		if(body != null)
			body.collisionEntered();
	}

	private void notifyExited(Geometry shape)
	{
		final AppBody body = findBody(shape);
		if(body != null)
			body.collisionExited();
	}

	private AppBody findBody(Geometry shape)
	{
		// A geometry whose user data is not a WorldObject, null included, gives no body, so that
		// side of the event is skipped.
		final Object object = shape.getUserData();
		if(object instanceof WorldObject)
		{
			return manager.get((WorldObject)object);
		}

		return null;
	}
}
