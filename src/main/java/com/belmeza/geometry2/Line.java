package com.belmeza.geometry2;

/**
 * A line through the point (a, c, e) with the direction (b, d, f):
 * x = a + b.t, y = c + d.t, z = e + f.t
 */
public class Line {
	/**
	 * (a, c, e) is the point and (b, d, f) the direction; the letters interleave.
	 */
	public double a, b, c, d, e, f;

	/**
	 * Line through a point with a direction
	 * @param start point on the line
	 * @param direction not necessarily normalized
	 */
	public Line(Vector3 start, Vector3 direction) {
		set(start, direction);
	}

	private void set(Vector3 start, Vector3 direction) {
		a = start.x;
		c = start.y;
		e = start.z;
		b = direction.x;
		d = direction.y;
		f = direction.z;
	}

	/**
	 * Sets this line to the given line transformed by the transform
	 * @param t the transform
	 * @param line the line to transform
	 */
	public void transformInto(Transform2 t, Ray line) {
		Vector3 start = new Vector3(line.a, line.c, line.e);
		Vector3 direction = new Vector3(line.b, line.d, line.f);
		// The point takes the full transform, while the direction is only rotated, since
		// translation does not move a direction.
		start.transformPoint(t);
		direction.rotate(t);
		set(start, direction);
	}
}
