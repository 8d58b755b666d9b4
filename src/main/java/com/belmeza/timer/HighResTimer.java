/*
 * Starts at most one TimerWorker: the first call sets a static flag, prints a banner and
 * constructs the worker; later calls return at once.
 */
package com.belmeza.timer;

public class HighResTimer {
	private static boolean started = false;
	
	public static void start() {
		if (started) return;
		
		started = true;
		System.out.println("<<< High Resolution Timer >>>");
		new TimerWorker();
	}
}
