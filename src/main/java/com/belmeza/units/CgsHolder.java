/*
 * Holds the single CgsUnit, which is built when this class is first initialised through
 * CgsUnit.getInstance.
 */
package com.belmeza.units;

class CgsHolder {
	static CgsUnit instance = new CgsUnit();
}
