/*
 * An empty package-private class; it declares no state or behavior.
 */
package com.belmeza.bean;

class EmptyStub {
}
