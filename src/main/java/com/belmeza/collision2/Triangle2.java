/*
 * Stores a triangle as three mesh vertices plus an anchor triangle, and finds the point of the
 * triangle nearest to a query point, as the sphere-mesh test uses. closestPoint projects the point
 * onto the two edges leaving the first vertex and decides by sign tests whether it lies in a
 * vertex region, an edge region or the interior.
 */
package com.belmeza.collision2;

import com.belmeza.geometry2.Vector3;

public class Triangle2 {
	public final Vertex first, second, third;
	public final Triangle anchor;

	public Triangle2(Vertex first, Vertex second, Vertex third, Triangle anchor) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.anchor = anchor;
	}
	

	/**
	 * Returns the point of this triangle closest to the given point.
	 */
	Vector3 closestPoint(double cx, double cy, double cz) {
		// vertex1
		Vector3 a = first;
		Vector3 b = second;
		Vector3 c = third;
		
		// Components are read out once so the region tests below work on plain doubles.
		double ax = a.x, ay = a.y, az = a.z;
		double bx = b.x, by = b.y, bz = b.z;
		double cx1 = c.x, cy1 = c.y, cz1 = c.z;
		
        final double abx = bx - ax;
        final double aby = by - ay;
        final double abz = bz - az;

        final double acx = cx1 - ax;
        final double acy = cy1 - ay;
        final double acz = cz1 - az;
    
        // dot0 and dot1 project the query point, taken relative to the first vertex, onto the two
        // edges leaving that vertex.
        final double dot0 = abx*(cx - ax) + aby*(cy - ay) + abz*(cz - az);
        final double dot1 = acx*(cx - ax) + acy*(cy - ay) + acz*(cz - az);
    
        // is in vertex1 region?
        if(dot0 <= 0 && dot1 <= 0) {
			// In a vertex region the vertex object itself is returned, not a copy; edge and
			// interior cases return new vectors.
			return a;
        }
    
		// vertex2
        final double dot2 = abx*(cx - bx) + aby*(cy - by) + abz*(cz - bz);
        final double dot3 = acx*(cx - bx) + acy*(cy - by) + acz*(cz - bz);
    
        // is in vertex2 region?
        if(dot2 >= 0 && dot3 - dot2 <= 0) {
			return b;
        }
    
		// edge 1
        final double x0 = dot0*dot3 - dot2*dot1;
        // Example: with a=(0,0,0), b=(1,0,0), c=(0,1,0) and point (0.5,-1,0), dot0=0.5, dot1=-1,
        // dot2=-0.5 and dot3=-1, so x0=-1 and x=0.5, giving (0.5,0,0).
        if(x0 <= 0 && dot0 >= 0 && dot2 <= 0) {
            final double x = dot0/(dot0 - dot2);
            return(new Vector3(ax + x * abx, ay + x * aby, az + x * abz));
        }
    
		// vertex3
        final double dot4 = abx*(cx - cx1) + aby*(cy - cy1) + abz*(cz - cz1);
        final double dot5 = acx*(cx - cx1) + acy*(cy - cy1) + acz*(cz - cz1);

		
        // is in vertex3 region?
        if(dot5 >= 0 && dot4 - dot5 <= 0) {
			return c;
        }
    
		// edge 2
        final double x1 = dot4*dot1 - dot0*dot5;
        // Same test for the edge from the first to the third vertex, with x as the fraction along
        // it.
        if(x1 <= 0 && dot1 >= 0 && dot5 <= 0) {
            final double x = dot1/(dot1 - dot5);
            return(new Vector3(ax + x * acx, ay + x * acy, az + x * acz));
        }
    
		// edge 3
        final double x2 = dot2*dot5 - dot4*dot3;
        if(x2 <= 0 && dot3 - dot2 >= 0 && dot4 - dot5 >= 0) {
            // x is the fraction of the way from the second vertex to the third.
            final double x = (dot3 - dot2)/(dot3 - dot2 + dot4 - dot5);
            return (new Vector3(bx + x * (cx1 - bx), by + x * (cy1 - by), bz + x * (cz1 - bz)));
        }
    
		// inside face
        final double x = 1.0/(x2 + x1 + x0);
        final double y = x1 * x;
        final double z = x0 * x;

		return new Vector3(ax + z * acx + y * abx,
					ay + z * acy + y * aby,
					az + z * acz + y * abz);
	}

}
