/*
 * Maps a name to a GeometryNode; the lookup rules are left to implementations.
 */
package com.belmeza.collision;

public interface GeometryResolver
{
	GeometryNode resolve(String name);
}
