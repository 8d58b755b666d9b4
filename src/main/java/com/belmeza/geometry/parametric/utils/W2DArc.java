package com.belmeza.geometry.parametric.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Circular arc with centre, positive radius, signed ray, start angle alfaStart and signed sweep
 * delta.
 */
public class W2DArc extends AW2DProfile {

	final public W2DPoint center;
	final public double radius;

	final public double ray;
	final public boolean minAngle;
	final public double alfaStart;
	final public double delta;

	public W2DArc(W2DPoint s, W2DPoint e, double r) {
		this(s, e, r, true);
	}

	/**
	 * Arc can be made starting from 2 points and a signed radius. The sign
	 * determines the type of arc. The parameter choose allows to exchange between the
	 * 2 possible centers.
	 * 
	 * @param start A <code>W2DPoint</code> that sets the starting point.
	 * @param end A <code>W2DPoint</code> that sets the ending point.
	 * @param r A <code>Double</code> whose absolute value represents the radial extension of the arc,
	 * whose sign indicates whether the arc is concave or convex.
	 * @param choose A <code> Boolean</code> which selects between the 2 possible centers of the arc.
	 */
	public W2DArc(W2DPoint start, W2DPoint end, double r, boolean choose) {
		// Throws when r is 0, when start equals end, or when the chord is longer than the
		// diameter.
		super(start, end);
		if (r == 0)
			throw new IllegalArgumentException("ARC: r==0");
		if (start.equals(end))
			throw new IllegalArgumentException("ARC: start=end");

		final double signedHeight = Math.signum(r);
		radius = Math.abs(r);

		ray = r;

		final double deltaX = end.x - start.x;
		final double deltaY = end.y - start.y;
		final double angle = Math.atan2(deltaY, deltaX);
		// halfWS is half the chord over the radius, which is the cosine of the angle between the
		// chord and the start-to-centre line. For a chord of 2 and a radius of 2 it is 0.5, so
		// alfa = PI / 3.
		final double halfWS = 0.5 * Math.hypot(deltaX, deltaY) / radius;
		if (halfWS > 1)
			throw new IllegalArgumentException("Invalid arc radius");

		final double alfa = Math.acos(halfWS);

		final double sign = (choose) ? 1 : -1;

		// alfaO is the direction from start to centre. The sign of r and choose pick which side of
		// the chord the centre is on.
		double alfaO = signedHeight * sign * alfa;
		minAngle = choose;

		alfaO += angle;

		// alfaO points from the start to the center; the start angle is the opposite direction
		if (alfaO > Math.PI)
			alfaStart = alfaO - Math.PI;
		else if (alfaO < -Math.PI)
			alfaStart = alfaO + 3 * Math.PI;
		else
			alfaStart = alfaO + Math.PI;

		final double theta = 2 * sign * alfa;
		// Signed sweep. For r > 0, choose true and alfa = PI / 3: theta = 2 * PI / 3 and delta =
		// PI / 3, the angle the chord subtends.
		delta = -signedHeight * (theta - Math.PI);

		center = new W2DPoint(start.x + radius * Math.cos(alfaO), start.y + radius * Math.sin(alfaO));

	}

	/**
	 * Sets the fields without any checks. scaled() uses it.
	 */
	W2DArc(W2DPoint start, W2DPoint end, W2DPoint center, double ray, double alfa, double delta, boolean angle) {
		super(start, end);
		this.center = center;
		radius = Math.abs(ray);
		this.ray = ray;
		alfaStart = alfa;
		this.delta = delta;
		minAngle = angle;
	}

	/**
	 * start and end begin as copies of the centre and are then shifted onto the circle. ray
	 * becomes negative when alfaEnd >= alfaStart.
	 */
	public W2DArc(W2DPoint center, double ray, double alfaStart, double alfaEnd) {
		super(new W2DPoint(center), new W2DPoint(center));
		this.center = center;
		radius = ray;
		this.ray = (alfaStart > alfaEnd) ? ray : -ray;
		this.alfaStart = alfaStart;
		this.delta = alfaEnd - alfaStart;
		minAngle = Math.abs(delta) < Math.PI;

		start.x += ray * Math.cos(alfaStart);
		start.y += ray * Math.sin(alfaStart);

		end.x += ray * Math.cos(alfaEnd);
		end.y += ray * Math.sin(alfaEnd);
	}

	@Override
	public Type getType() {
		return Type.ARC;
	}

	@Override
	public AW2DProfile scaled(double factor) {
		final W2DPoint s = new W2DPoint(start.x * factor, start.y * factor);
		final W2DPoint e = new W2DPoint(end.x * factor, end.y * factor);
		final W2DPoint c = new W2DPoint(center.x * factor, center.y * factor);
		return new W2DArc(s, e, c, ray * factor, alfaStart, delta, minAngle);
	}

	@Override
	public double getXMax() {
		// The rightmost point is centre + radius only when the sweep passes angle 0. Otherwise it
		// is an endpoint.
		if (containsAngle(0))
			return center.x + radius;
		return Math.max(start.x, end.x);
	}

	@Override
	public double getXMin() {
		if (containsAngle(Math.PI))
			return center.x - radius;
		return Math.min(start.x, end.x);
	}

	@Override
	public double getYMax() {
		if (containsAngle(Math.PI / 2))
			return center.y + radius;
		return Math.max(start.y, end.y);
	}

	@Override
	public double getYMin() {
		if (containsAngle(Math.PI + Math.PI / 2))
			return center.y - radius;
		return Math.min(start.y, end.y);
	}

	/**
	 * True when the sweep from alfaStart by delta crosses alfa, allowing one wrap of 2 * PI in the
	 * sweep's direction.
	 */
	private boolean containsAngle(double alfa) {

		final double end = alfaStart + delta;

		if (delta < 0) {
			if (alfaStart > alfa)
				return end < alfa;
			return end + 2 * Math.PI < alfa;
		}

		if (alfaStart < alfa)
			return end > alfa;
		return end - 2 * Math.PI > alfa;

	}

	/**
	 * Picks the step so that cos(step / 2) = 1 - tolerance / radius. For radius 10, tolerance 0.1
	 * and delta PI / 2, the step is about 0.283 rad, giving 6 segments. The result is never below
	 * 2.
	 */
	public int calculateNumSamples(double tolerance) {
		double cosAngle = 1 - tolerance / radius;
		double angle = 2 * Math.acos(cosAngle);
		return (int) Math.max(2, Math.ceil(Math.abs(delta / angle)));
	}

	/**
	 * Splits the arc into numSamples segments and returns the numSamples - 1 interior points. The
	 * endpoints are optional copies of start and end, not recomputed.
	 */
	public List<W2DPoint> sample(int numSamples, boolean startPoint, boolean endPoint) {
		final List<W2DPoint> points = new ArrayList<W2DPoint>();
		final double deltaAngle = delta / numSamples;
		double currentAngle = alfaStart;
		final W2DPoint c = center;
		final double r = radius;

		if (startPoint)
			points.add(new W2DPoint(start));

		for (int i = 0; i < numSamples - 1; i++) {
			currentAngle += deltaAngle;
			points.add(new W2DPoint(c.x + r * Math.cos(currentAngle), c.y + r * Math.sin(currentAngle)));
		}

		if (endPoint)
			points.add(new W2DPoint(end));

		return points;
	}

	@Override
	public String toString() {
		return "Arc " + start + " -> " + end + " ray " + ray;
	}

}
