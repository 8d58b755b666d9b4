/*
 * Redirects System.out and System.err into one simulation.log file through a lazily created
 * singleton with a reference count. Callers pair acquire with release. The release that brings the
 * count to zero closes the stream and clears the singleton, so the next getInstance opens the log
 * again.
 */
package com.belmeza.bean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

class LogRedirector {
	
	private static LogRedirector instance;
	
	private int refCount = 0;
	private PrintStream stream;
	
	/**
	 * Prefers a DDD folder under LOCALAPPDATA. It falls back to the ddd.home system property when
	 * the variable is absent or the folder can neither be created nor found.
	 */
	LogRedirector() {
		try {
			File logDir = null;
			
			String localAppData = System.getenv("LOCALAPPDATA");
			if(localAppData != null) {
				logDir = new File(localAppData, "DDD");
				if(!logDir.mkdirs() && !logDir.isDirectory()) {
					logDir = null;
				}
			}
			if(logDir == null) {
				logDir = new File(System.getProperty("ddd.home"));
			}
			
			File logFile = new File(logDir, "simulation.log");
			// This runs before the redirect, so the message still reaches the original console.
			System.out.println("Logging to " + logFile);
			stream = new PrintStream(new FileOutputStream(logFile));
			System.setOut(stream);
			System.setErr(stream);
		}
		catch(FileNotFoundException ex) {
			// The stream stays null here and output is not redirected.
			ex.printStackTrace();
		}
	}
	
	static LogRedirector getInstance() {
		if(instance == null) instance = new LogRedirector();
		return instance;
	}
	
	synchronized void acquire() {
		++refCount;
	}
	
	synchronized void release() {
		--refCount;
		if(refCount == 0) {
			close();
		}
		else if(refCount < 0) {
			// An unmatched release is reset to zero without closing the stream.
			refCount = 0;
		}
	}
	
	synchronized void close() {
		if(stream != null) stream.close();
		instance = null;
	}
}
