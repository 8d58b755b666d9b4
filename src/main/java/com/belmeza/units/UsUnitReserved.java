/*
 * Declares a package-private class with no fields or methods.
 */
package com.belmeza.units;

class UsUnitReserved {
}
