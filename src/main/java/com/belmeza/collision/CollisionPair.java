/*
 * Holds two collision nodes as an unordered pair. collide hands the second node to the first
 * node's collideWith. Equality and hashing ignore order, so CollisionWorld's indexOf check treats
 * (A,B) and (B,A) as the same pair.
 */
package com.belmeza.collision;

/**
 * Stores a pair of geometries, that should be tested for collisions
 */
public class CollisionPair
{
	private final CollisionNode first;
	private final CollisionNode second;

	public CollisionPair(CollisionNode collisionNodeA, CollisionNode collisionNodeB)
	{
		first = collisionNodeA;
		second = collisionNodeB;
	}

	public CollisionNode getFirst()
	{
		return first;
	}

	public CollisionNode getSecond()
	{
		return second;
	}

	public void collide(CollisionWorld world)
	{
		first.collideWith(world, second);
	}

	@Override
	public boolean equals(Object obj)
	{
		if(obj == null)
			return false;

		if(getClass() != obj.getClass())
			return false;

		final CollisionPair other = (CollisionPair) obj;
		// Nodes are compared by their GeometryNode, whose equality is by id, in both orders.
		if(first.getGeometry().equals(other.first.getGeometry()) &&
		   second.getGeometry().equals(other.second.getGeometry()))
			return true;
		else if(first.getGeometry().equals(other.second.getGeometry()) &&
		        second.getGeometry().equals(other.first.getGeometry()))
			return true;
		else
			return false;
	}

	@Override
	public int hashCode()
	{
		// A sum does not depend on order, which matches equals: ids 3 and 5 give 329 + 8 = 337
		// either way.
		final int hash = 7 * 47 + first.getGeometry().hashCode() + second.getGeometry().hashCode();
		return hash;
	}

	@Override
	public String toString()
	{
		String s1 = first.getGeometry().getGeometry().getName();
		String s2 = second.getGeometry().getGeometry().getName();
		return String.format("[%s]-[%s]", s1, s2);
	}
}
