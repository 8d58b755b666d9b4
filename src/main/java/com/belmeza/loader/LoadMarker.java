/*
 * Empty package-private class with no fields or methods.
 */
package com.belmeza.loader;

class LoadMarker {
}
