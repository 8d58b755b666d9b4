/*
 * Empty marker type for objects stored in a Body's component list.
 */
package com.belmeza.body;

public interface BodyComponent {

}
