package com.belmeza.geometry2;

/**
 * Ray not necessarily normalized.
 * Just a line with direction.
 */
public class Ray extends Line {

	/**
	 * [0,0,0],[1,0,0] default
	 */
	public Ray()	{
		// Default starts at the origin and points along +X with unit length.
		super(new Vector3(0,0,0),new Vector3(1,0,0));
	}
	/**
	 * Ray with start point and direction
	 * @param start
	 * @param direction
	 */
	public Ray(Vector3 start, Vector3 direction)	{
		super(start,direction);
	}

}
