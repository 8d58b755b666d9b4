package com.belmeza.collision;

import com.belmeza.collision2.Geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for a geometry, allowing multiple levels of children.<br>
 * Allows fast intersection tests (by order in which nodes are added)
 * and programmatic control of intersection search.
 */
public class GeometryNode
{
	/**
	 * Ids come from a shared counter and alone decide equality, so a copy never equals its source.
	 */
	private static int nextId;
	private final int id;
	protected Geometry geometry;
	protected List<GeometryNode> children;
	private Runnable releaser;

	protected boolean enabled = true;

	public GeometryNode(Geometry g)
	{
		// Rejected here, so geometry is non-null until destroy.
		if(g == null)
			throw new IllegalArgumentException("Null geometry");

		this.id = nextId++;
		this.geometry = g;
	}

	public List<GeometryNode> getChildren()
	{
		return children;
	}

	public Geometry getGeometry()
	{
		return geometry;
	}

	public void setChildren(List<GeometryNode> children)
	{
		this.children = children;
	}

	public boolean isLeaf()
	{
		// A null or an empty child list both count as a leaf.
		return children == null || children.size() == 0;
	}

	/**
	 * @return true if any node in subtree is enabled
	 */
	public boolean isAnyEnabled()
	{
		boolean e = enabled;
		if(children != null)
		{
			for(int i = 0, i2 = children.size(); !enabled && i < i2; i++)
			{
				GeometryNode n = children.get(i);
				e |= n.isAnyEnabled();
			}
		}

		return e;
	}

	/**
	 * Pushes the flag to every descendant, overriding their own settings.
	 */
	public void setEnabled(boolean val)
	{
		enabled = val;

		// switch over the whole subtree
		if(children != null)
		{
			for(int i = 0, i2 = children.size(); i < i2; i++)
			{
				GeometryNode n = children.get(i);
				n.setEnabled(val);
			}
		}
	}

	/**
	 * Copy this node and all children.
	 *
	 * @return Copied root node
	 */
	public GeometryNode copy()
	{
		// Deep copy with fresh ids; the copy starts enabled and has no releaser.
		GeometryNode copy = new GeometryNode(geometry.copy());
		if(children != null)
		{
			int sz = children.size();
			ArrayList<GeometryNode> newChildren = new ArrayList<>(sz);
			for(int i=0; i < sz; i++)
			{
				GeometryNode n = children.get(i);
				newChildren.add(n.copy());
			}

			copy.setChildren(newChildren);
		}

		return copy;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(obj == null)
			return false;

		// Requires an exact class match, so a subclass instance never equals a base instance with
		// the same id.
		if(getClass() != obj.getClass())
			return false;

		GeometryNode other = (GeometryNode) obj;
		return id == other.id;
	}

	@Override
	public int hashCode()
	{
		return id;
	}


	/**
	 * @param releaser Run once when this node is destroyed (unlinks listeners and helpers)
	 */
	public void setReleaser(Runnable releaser)
	{
		this.releaser = releaser;
	}

	public void destroy()
	{
		// The releaser runs at most once, and before the geometry is cleared.
		if(releaser != null)
		{
			releaser.run();
			releaser = null;
		}
		geometry.clearUserData();
		geometry = null;
		if(children != null)
		{
			children.forEach(c -> c.destroy());
			children = null;
		}
	}

	/**
	 * Swap geometry and children from given node to this node.
	 * Also reset enabled flag.
	 * @param other Other node to swap geometry with
	 */
	public void swapWith(GeometryNode other)
	{
		// Ids and the other node's enabled flag are not swapped, so equality stays with each node
		// object.
		Geometry tg = this.geometry;
		this.geometry = other.geometry;
		other.geometry = tg;
		List<GeometryNode> tc = this.children;
		this.children = other.children;
		other.children = tc;
		// when changing structure, keep it enabled
		this.enabled = true;
	}

	@Override
	public Object clone()
	{
		// Returns a deep copy through copy() rather than super.clone().
		return copy();
	}
}
