package com.belmeza.collision;

import com.belmeza.stats.SimulationStats;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wrapper for a Geometry node maintaining a set of neighbors.
 * It is used to ensure that intersection of the same pair happens only once.
 */
public class CollisionNode
{
	private final GeometryNode geometry;
	private final Set<CollisionNode> neighbors = new HashSet<>();

	/**
	 * Mapping of each tested neighbor #neighbors to one (arbitrary) of its contacts.
	 */
	private final Map<CollisionNode, GeometryNode> contacts = new HashMap<>();

	public CollisionNode(GeometryNode n)
	{
		if(n == null)
			throw new IllegalArgumentException("Null collision structure");

		this.geometry = n;
		SimulationStats.DEFAULT.objectCount++;
	}

	/**
	 * Process collision with other node. Every pair is processed only once.<br>
	 * All necessary (added or removed) contacts are reported to world.
	 * @param world Collision context
	 * @param other Second geometry to test intersection with
	 */
	public void collideWith(CollisionWorld world, CollisionNode other)
	{
		// Neighbors are marked on both sides, so a pair is processed only once per round whichever
		// node calls. clear() resets this.
		if(neighbors.contains(other))
			return;

		neighbors.add(other);
		other.neighbors.add(this);

		// get both contacts at the beginning to properly remove them from maps
		GeometryNode c1 = other.contacts.remove(this);
		// Both old contacts are taken out first, so if no contact is found below, neither side
		// keeps a stale entry.
		GeometryNode c2 = this.contacts.remove(other);

		// Reusing the previous leaf pair is tried first, since one test is cheaper than a
		// hierarchy search.
		if(addDirectContact(c1, c2, other) ||
		   searchContact(world, geometry, other.geometry, other))
		{
			if(c1 == null && c2 == null)
			{
				// have a contact, but did not have one before, so added
				GeometryNode a = other.contacts.get(this);
				GeometryNode b = this.contacts.get(other);
				// Either branch above has stored a contact on both sides, so a and b are non-null
				// here.
				world.notifyAdded(a.getGeometry(), b.getGeometry());
			}
		}
		else
		{
			// no contact found, was there one before? if so, then removed
			if(c1 != null && c2 != null)
			{
				world.notifyRemoved(c1.getGeometry(), c2.getGeometry());
			}
		}
	}

	/**
	 * Clear any state from collision algorithm.
	 */
	public void clear()
	{
		// remove neighbors
		geometry.setEnabled(false);
		neighbors.clear();
	}

	public GeometryNode getGeometry()
	{
		return geometry;
	}

	/**
	 * Check if direct contact is fine.
	 * @param a Contact from other to this
	 * @param b Last contact from this to other
	 * @param other The neighbor
	 * @return true if direct contact found, false otherwise
	 */
	private boolean addDirectContact(GeometryNode a, GeometryNode b, CollisionNode other)
	{
		if(a != null && b != null &&
		   a.getGeometry().collidesWith(b.getGeometry()))
		{
			// re-add same contact on both sides
			contacts.put(other, b);
			other.contacts.put(this, a);
			return true;
		}
		else
			return false;
	}

	/**
	 * Recursively descend into both hierarchies and test each pair for intersection<br>
	 * The first pair found is stored as contact.<br>
	 * Partial intersection counts, so if there are 100 child pairs,
	 * but only first one collides, then it is found and returned.
	 *
	 * @param world Collision context to report with
	 * @param n1 First geometry to test intersection with
	 * @param n2 Second geometry to test intersection with
	 * @return true if nodes collide by testing their hierarchy
	 */
	private boolean searchContact(CollisionWorld world, GeometryNode n1, GeometryNode n2, CollisionNode other)
	{
		SimulationStats.DEFAULT.testCount++;
		// The pair is skipped when neither subtree has anything enabled.
		if(n1.isAnyEnabled() || n2.isAnyEnabled())
		{
			if(n1.getGeometry().collidesWith(n2.getGeometry()))
			{
				SimulationStats.DEFAULT.collisionCount++;

				// found collision - iterate children to find actual contact,
				// partial overlap is ok as well
				if(n1.isLeaf() && n2.isLeaf())
				{
					// permanently add
					contacts.put(other, n2);
					other.contacts.put(this, n1);
					return true;
				}
				else if(n1.isLeaf() && !n2.isLeaf())
				{
					// perform isect for each n2 child
					List<GeometryNode> n2c = n2.getChildren();
					int n2ci = n2c.size();
					for(int i=0; i < n2ci; i++)
					{
						GeometryNode c = n2c.get(i);
						if(searchContact(world, n1, c, other))
							return true;
					}
				}
				else if(n2.isLeaf() && !n1.isLeaf())
				{
					// perform isect for each n1 child
					List<GeometryNode> n1c = n1.getChildren();
					int n1ci = n1c.size();
					for(int i=0; i < n1ci; i++)
					{
						GeometryNode c = n1c.get(i);
						if(searchContact(world, c, n2, other))
							return true;
					}
				}
				else
				{
					// recursively descend into all children (tough job!)
					List<GeometryNode> n1c = n1.getChildren();
					List<GeometryNode> n2c = n2.getChildren();
					int n2ci = n2c.size();
					int n1ci = n1c.size();
					// Children of n1 form the outer loop, and the first colliding leaf pair ends
					// the whole search.
					for(int i=0; i < n1ci; i++)
					{
						GeometryNode c1 = n1c.get(i);
						for(int j=0; j < n2ci; j++)
						{
							GeometryNode c2 = n2c.get(j);
							if(searchContact(world, c1, c2, other))
								return true;
						}
					}
				}
			}
		}

		return false;
	}

	@Override
	public String toString()
	{
		return geometry.getGeometry().getName();
	}
}
