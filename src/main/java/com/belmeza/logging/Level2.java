/*
 * Severity levels ranked by value, lower being more severe; isEnabledAt passes when this value is
 * at or below the given level's.
 */
package com.belmeza.logging;

public enum Level2 {
	INFO(2), ERROR(0), WARNING(1), DEBUG(3);

	public final int value;

	Level2(int value) {
		this.value = value;
	}
	
	/**
	 * Example: WARNING (1) at threshold INFO (2) gives true; DEBUG (3) at INFO gives false.
	 */
	public boolean isEnabledAt(Level2 level) {
		if (this.value <= level.value) return true;
		return false;
	}
}
