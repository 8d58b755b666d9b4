/*
 * Forwards each contact start and end from the collision world to the owner's simulation as code 0
 * or 1, together with both geometry names.
 */
package com.belmeza.bean;

import com.belmeza.collision.CollisionListener;
import com.belmeza.collision2.Geometry;

class ContactListener implements CollisionListener
{
    final CollisionManager owner;

    ContactListener(CollisionManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAdded(Geometry source, Geometry target)
    {
        owner.simulation.notifyCollision(0,
            source.getName(), target.getName());
    }

    @Override
    public void onRemoved(Geometry source, Geometry target)
    {
        owner.simulation.notifyCollision(1,
            source.getName(), target.getName());
    }
}
