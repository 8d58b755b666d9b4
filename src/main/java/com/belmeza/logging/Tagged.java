/*
 * Pairs a caller-chosen tag object with a log entry. The five-argument constructor builds the
 * entry from its parts, while the empty constructor leaves both fields null.
 */
package com.belmeza.logging;

public class Tagged<T, S, M> {
	public T source = null;
	public LogEntry<S, M> entry = null;

	public Tagged() {

	}

	public Tagged(T source, S logSource, M message, Level2 level, Throwable cause) {
		this.source = source;
		this.entry = new LogEntry<S, M>(level, logSource, message, cause);
	}
	
}
