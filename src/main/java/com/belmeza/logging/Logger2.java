package com.belmeza.logging;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries are kept in memory in arrival order, and only entries that pass the threshold are kept.
 */
public class Logger2<S, M> {
	private final List<LogEntry<S, M>> entries = new ArrayList<LogEntry<S, M>>();
	private Level2 threshold = Level2.INFO;
	private LogListener listener = null;
	private int errors = 0;
	private int warnings = 0;

	/**
	 * Log an error
	 *
	 * @param source  The log source
	 * @param message The log message
	 */
	public void logError(S source, M message) {
		// Errors skip the threshold check. ERROR has value 0, so it would pass every threshold
		// anyway.
		LogEntry<S, M> e = LogEntry.error(source, message);
		this.entries.add(e);
		this.errors++;
		if (this.listener != null) this.listener.onEntry(e);
	}

	public void logErrorWithCause(S source, M message, Throwable cause) {
		LogEntry<S, M> e = LogEntry.errorWithCause(source, message, cause);
		this.entries.add(e);
		this.errors++;
		if (this.listener != null) this.listener.onEntry(e);
	}

	/**
	 * Log a warning
	 *
	 * @param source  The log source
	 * @param message The log message
	 */
	public void logWarning(S source, M message) {
		// With the threshold at ERROR, warnings are dropped and not counted.
		if (!Level2.WARNING.isEnabledAt(this.getThreshold())) return;
		LogEntry<S, M> e = LogEntry.warning(source, message);
		this.entries.add(e);
		this.warnings++;
		if (this.listener != null) this.listener.onEntry(e);
	}

	public void logInfo(S source, M message) {
		// INFO is dropped when the threshold is WARNING or ERROR.
		if (!Level2.INFO.isEnabledAt(this.getThreshold())) return;
		LogEntry<S, M> e = LogEntry.info(source, message);
		this.entries.add(e);
		if (this.listener != null) this.listener.onEntry(e);
	}

	/**
	 * Add log entry to the log. If a listener is attached, the listener will be notified.
	 *
	 * @param entry The entry to add
	 */
	public void addEntry(LogEntry<S, M> entry) {
		// This is the only method that can record DEBUG, and only when the threshold is DEBUG.
		if (!entry.level.isEnabledAt(this.getThreshold())) return;
		this.entries.add(entry);
		// INFO and DEBUG entries are stored but not counted.
		switch (entry.level) {
			case ERROR:
				this.errors++;
				break;
			case WARNING:
				this.warnings++;
				break;
			default:
				break;
		}
		if (this.listener != null) this.listener.onEntry(entry);
	}

	public Level2 getThreshold() {
		return threshold;
	}

	public void setThreshold(Level2 threshold) {
		// A null threshold is ignored, so the previous threshold stays.
		if (threshold != null) this.threshold = threshold;
	}

	/**
	 * Only one listener is kept. Null detaches it, and a new one replaces the old.
	 */
	public void setListener(LogListener listener) {
		this.listener = listener;
	}
}
