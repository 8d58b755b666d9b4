package com.belmeza.collision;

import com.belmeza.collision2.Geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Maintains pairs of collidable geometries.
 */
public class CollisionWorld
{
	private final List<CollisionNode> nodes = new ArrayList<>();
	private final List<CollisionPair> pairs = new ArrayList<>();
	private List<CollisionListener> listeners = new ArrayList<>();

	public CollisionWorld()
	{
	}

	/**
	 * Add a pair of geometries to test for collision
	 * @param first 1st geometry
	 * @param second 2nd geometry
	 */
	public void addPair(GeometryNode first, GeometryNode second)
	{
		// Null geometries are ignored without any report.
		if(first == null || second == null)
			return;

		// Nodes are found or created before the duplicate check, so even a rejected pair registers
		// its nodes.
		CollisionNode n1 = findOrCreateNode(first);
		CollisionNode n2 = findOrCreateNode(second);

		CollisionPair pair = new CollisionPair(n1, n2);
		// Duplicates are detected with CollisionPair.equals; a duplicate is reported on stderr and
		// not added.
		int oldIx = pairs.indexOf(pair);
		if(oldIx == -1)
			pairs.add(pair);
		else
		{
			CollisionPair old = pairs.get(oldIx);
			System.err.println("Duplicate pair: " + pair + " == " + old);
		}
	}

	public void addListener(CollisionListener listener)
	{
		// A listener already present by equals is not added twice.
		if(!listeners.contains(listener))
			listeners.add(listener);
	}

	public void printPairs()
	{
		System.out.println("Collision pairs:");
		for(int i = 0, i2 = pairs.size(); i < i2; i++)
		{
			CollisionPair c = pairs.get(i);
			System.out.println(i + " - " + c.getFirst() + " - " + c.getSecond());
		}
	}

	/**
	 * Remove all defined collision pairs
	 */
	public void clear()
	{
		// Listeners are dropped as well, unlike in removeNode.
		nodes.clear();
		pairs.clear();
		listeners.clear();
	}

	/**
	 * Test all pairs of defined geometries.
	 * Added and removed contacts are reported to the listeners.
	 */
	public void processCollisions()
	{
		// check collisions
		for(int i = 0, i2 = pairs.size(); i < i2; i++)
		{
			CollisionPair c = pairs.get(i);
			c.collide(this);
		}

		// reset neighbors and enabled flags for the next pass
		for(int i = 0, i2 = nodes.size(); i < i2; i++)
		{
			// Runs only after every pair has collided, so node state built during the pass is seen
			// by all pairs before the reset.
			CollisionNode n = nodes.get(i);
			n.clear();
		}
	}

	/**
	 * Get currently defined count of geometry pairs
	 * @return Count of collision pairs
	 */
	public int getPairCount()
	{
		return pairs.size();
	}

	/**
	 * Get count of geometries used by the collision pairs
	 * @return Count of collision nodes
	 */
	public int getBodyCount()
	{
		return nodes.size();
	}

	/**
	 * Report addition of contact.
	 * @param a First geometry
	 * @param b Second geometry
	 */
	void notifyAdded(Geometry a, Geometry b)
	{
		// iterate over a copy of the listeners
		List<CollisionListener> lst = new ArrayList<>(listeners);
		// Listeners added or removed during a callback take effect from the next notification.
		for(int i = 0, i2 = lst.size(); i < i2; i++)
			lst.get(i).onAdded(a, b);
	}

	/**
	 * Report removal of contact.
	 * @param a First geometry
	 * @param b Second geometry
	 */
	void notifyRemoved(Geometry a, Geometry b)
	{
		// iterate over a copy of the listeners
		List<CollisionListener> lst = new ArrayList<>(listeners);
		for(int i = 0, i2 = lst.size(); i < i2; i++)
			lst.get(i).onRemoved(a, b);
	}

	/**
	 * Find existing collision node, or add new one if not yet present
	 * @param n Geometry to search or add
	 * @return Collision node wrapper
	 */
	private CollisionNode findOrCreateNode(GeometryNode n)
	{
		for(int i = 0, i2 = nodes.size(); i < i2; i++)
		{
			CollisionNode cn = nodes.get(i);
			// Matches by reference, not by GeometryNode.equals.
			if(cn.getGeometry() == n)
				return cn;
		}

		// not yet present, add
		CollisionNode cn = new CollisionNode(n);
		nodes.add(cn);
		return cn;
	}

	public void removeNode(GeometryNode geom)
	{
		int index = -1;
		for (int i = 0, i2 = nodes.size(); i < i2; i++) {
			CollisionNode cn = nodes.get(i);
			if (cn.getGeometry() == geom) {
				index = i;
				break;
			}
		}

		// An unknown geometry leaves nodes and pairs unchanged.
		if (index == -1) {
			return;
		}

		CollisionNode node = nodes.remove(index);
		// Pairs are collected first and removed afterwards, because removing inside the for-each
		// would throw ConcurrentModificationException.
		List<CollisionPair> toRemove = new ArrayList<>();
		for (CollisionPair pair : pairs) {
			if (pair.getFirst() == node || pair.getSecond() == node) {
				toRemove.add(pair);
			}
		}

		pairs.removeAll(toRemove);
	}
}
