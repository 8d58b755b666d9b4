/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belmeza.bean.partition;

class Placeholder
{
}
