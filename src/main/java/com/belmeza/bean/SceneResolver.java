package com.belmeza.bean;

import com.belmeza.collision.GeometryNode;
import com.belmeza.collision.GeometryResolver;
import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.WorldObject;

/**
 * Resolves collision item ids to the collision structures linked to the scene objects of the same name.
 */
class SceneResolver implements GeometryResolver
{
    final Environment scene;

    SceneResolver(Environment scene)
    {
        this.scene = scene;
    }

    /**
     * Looks up the scene object by exact name and returns null when none exists.
     */
    public GeometryNode findNode(String path)
    {
        WorldObject object = scene.getObjectByName(path);
        return object != null ? CollisionData.getStructure(object) : null;
    }

    @Override
    public GeometryNode resolve(String name)
    {
        return findNode(name);
    }
}
