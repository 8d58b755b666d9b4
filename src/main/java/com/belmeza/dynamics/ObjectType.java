/*
 * Enumerates object categories, from bodies and tools to lights, containers, machines, links and
 * the root.
 */
package com.belmeza.dynamics;

public enum ObjectType {
    BODY,
    MODIFIABLE_BODY,
    TOOL_BODY,
    LIGHT,
    CONTAINER,
    MACHINE,
    LINK,
    ROOT;
}
