/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belmeza.bean;

class EmptyMarker {
}
