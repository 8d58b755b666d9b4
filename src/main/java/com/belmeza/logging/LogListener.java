/*
 * Callback that a Logger2 calls with each entry it stores, but only when a listener has been set.
 */
package com.belmeza.logging;

public interface LogListener {
	void onEntry(LogEntry<?,?> entry);
}
