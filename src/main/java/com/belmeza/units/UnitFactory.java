/*
 * Maps a UnitSystem to its shared unit-set instance from the holder classes.
 */
package com.belmeza.units;

public class UnitFactory {

	public static Unit forSystem(UnitSystem system) {
		
		switch(system) {
		
		case CGS:
			return CgsUnit.getInstance();
		case MMKS:
			return MmksUnit.getInstance();
		case SI:
			return SiUnit.getInstance();
		case US:
			return UsUnit.getInstance();
		
		}
		
		// Reached for CUSTOM, which has no case, so the caller gets null.
		return null;
		
	}
	
}
