/*
 * Holds one log record with a severity, a generic source and message, a creation time and an
 * optional throwable. The static factories pick the level. Every constructor funnels through the
 * private two-argument one, which stamps the time, so the level stays INFO unless a factory or the
 * level constructor overwrites it afterwards.
 */
package com.belmeza.logging;

public class LogEntry<S, M> {
	/**
	 * Initial value of the level field, used whenever no level is set explicitly.
	 */
	public static final Level2 DEFAULT_LEVEL = Level2.INFO;

	public Level2 level = DEFAULT_LEVEL;
	public S source;
	public M message;
	/**
	 * Milliseconds since the epoch from System.currentTimeMillis, taken once at construction.
	 */
	public long timestamp;
	public Throwable cause;
	
	
	public static <S, M> LogEntry<S, M> info(S source, M message) {
		LogEntry<S, M> entry = new LogEntry<S, M>(source, message);
		entry.level = Level2.INFO;
		return entry;
	}
	
	public static <S, M> LogEntry<S, M> error(S source, M message) {
		LogEntry<S, M> entry = new LogEntry<S, M>(source, message);
		entry.level = Level2.ERROR;
		return entry;
	}
	
	public static <S, M> LogEntry<S, M> errorWithCause(S source, M message, Throwable cause) {
		LogEntry<S, M> entry = new LogEntry<S, M>(source, message);
		entry.level = Level2.ERROR;
		entry.cause = cause;
		return entry;
	}
	
	public static <S, M> LogEntry<S, M> warning(S source, M message) {
		LogEntry<S, M> entry = new LogEntry<S, M>(source, message);
		entry.level = Level2.WARNING;
		return entry;
	}
	
	/**
	 * Leaves the level at the INFO default.
	 */
	public LogEntry(S source, M message, Throwable cause) {
		this(source, message);
		this.cause = cause;
	}
	
	/**
	 * Chains to the three-argument constructor and then overwrites the level, so the value passed
	 * here wins; a null level is stored as given.
	 */
	public LogEntry(Level2 level, S source, M message, Throwable cause) {
		this(source, message, cause);
		this.level = level;
	}
	
	private LogEntry(S source, M message) {
		this.source = source;
		this.message = message;
		this.timestamp = System.currentTimeMillis();
	}
}
