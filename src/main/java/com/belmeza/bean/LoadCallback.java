package com.belmeza.bean;

import com.belmeza.logging.Level2;
import com.belmeza.logging.LogEntry;
import com.belmeza.logging.LogListener;

/**
 * Passes the errors of a model load on to the host and keeps the first one.
 */
class LoadCallback implements LogListener
{
	private final Simulation simulation;
	private String error;
	
	LoadCallback(Simulation simulation)
	{
		this.simulation = simulation;
	}
	
	@Override
	public void onEntry(LogEntry<?, ?> entry)
	{
		if(entry.level == Level2.ERROR)
		{
			String text = entry.source + ": " + entry.message;
			Throwable cause = entry.cause;
			// Only the innermost cause's message is appended; intermediate wrappers are skipped.
			while(cause != null && cause.getCause() != null)
				cause = cause.getCause();
			if(cause != null)
				text += " " + cause.getMessage();
			// Later errors are still forwarded to the host but do not replace the first.
			if(error == null)
				error = text;
			simulation.notifyLoaded(text);
		}
	}
	
	/**
	 * @return the first error, or null when there was none
	 */
	String finish()
	{
		return error;
	}
	
}
