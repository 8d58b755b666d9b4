package com.belmeza.bean;

import com.belmeza.collision.CollisionContactListener;
import com.belmeza.collision.shape.CollisionShape;

class ContactListener implements CollisionContactListener
{
    final CollisionManager owner;

    ContactListener(CollisionManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onEntered(CollisionShape source, CollisionShape target)
    {
        owner.simulation.notifyCollision(0,
            source.getName(), target.getName());
    }

    @Override
    public void onExited(CollisionShape source, CollisionShape target)
    {
        owner.simulation.notifyCollision(1,
            source.getName(), target.getName());
    }
}
