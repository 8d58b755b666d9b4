package com.belmeza.bean;

import com.belmeza.collision.CollisionListener;
import com.belmeza.collision.shape.CollisionShape;
import com.belmeza.scene.SceneObject;

class CollisionDispatcher implements CollisionListener
{
	private final AppManager manager;

	CollisionDispatcher(AppManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void collisionStarted(CollisionShape first, CollisionShape other)
	{
		notifyEntered(first);
		notifyEntered(other);
	}

	@Override
	public void collisionEnded(CollisionShape first, CollisionShape other)
	{
		notifyExited(first);
		notifyExited(other);
	}

	private void notifyEntered(CollisionShape shape)
	{
		final AppBody body = findBody(shape);
		if(body != null)
			body.collisionEntered();
	}

	private void notifyExited(CollisionShape shape)
	{
		final AppBody body = findBody(shape);
		if(body != null)
			body.collisionExited();
	}

	private AppBody findBody(CollisionShape shape)
	{
		final Object object = shape.getUserData();
		if(object instanceof SceneObject)
		{
			return manager.get((SceneObject)object);
		}

		return null;
	}
}
