package com.belmeza.collision2;

import com.belmeza.geometry.Mesh;
import com.belmeza.geometry2.Transform2;

public abstract class Geometry
{
	private String name;
	protected final Transform2 localTransform = new Transform2();
	protected final Transform2 worldTransform = new Transform2();
	private Object userData;

	public String getName()
	{
		return name;
	}

	public void setName(String s)
	{
		name = s;
	}

	public Transform2 getWorldTransform()
	{
		return worldTransform;
	}

	/**
	 * Apply given transform to _local_ matrix (copy), and set result to world.
	 *
	 * @param t Transform to apply
	 */
	public void applyTransform(Transform2 t)
	{
		// World is recomputed from local on each call, so repeated calls do not pile up and local
		// is never changed.
		localTransform.multiply(t, worldTransform);
	}

	public Object getUserData()
	{
		return userData;
	}

	public void setUserData(Object userData)
	{
		this.userData = userData;
	}

	/**
	 * Test overlap of two geometries.
	 *
	 * @param g Geometry to test overlap with
	 * @return true if geometries collide or intersect
	 */
	public abstract boolean collidesWith(Geometry g);

	/**
	 * Scale geometry by given factor.
	 *
	 * @param amount Amount to scale with
	 */
	public abstract void scale(double amount);


	/**
	 * Convert this geometry to a triangle mesh.
	 *
	 * @return Geometry as Mesh
	 */
	public abstract Mesh toCollisionGeometry();


	public abstract ShapeType getType();


	/**
	 * Copy this geometry with all set properties.
	 */
	public abstract Geometry copy();

	/**
	 * Transforms are copied into the target's own instances, so the copy shares no transform
	 * objects. userData is shared by reference.
	 */
	protected Geometry copyInto(Geometry a)
	{
		a.name = name;
		a.localTransform.set(localTransform);
		a.worldTransform.set(worldTransform);
		a.userData = userData;

		return a;
	}

	public void clearUserData()
	{
		userData = null;
	}

	@Override
	public Object clone()
	{
		// The result is whatever the subclass's copy() builds, so copy() must set all fields.
		return copy();
	}



}
