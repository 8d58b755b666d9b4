package com.belmeza.timer;

/**
 * A daemon thread that sleeps for ever: while a thread sleeps with a long timeout,
 * the system timer runs at its high resolution.
 */
public class TimerWorker extends Thread {
	/**
	 * Daemon, so this thread never keeps the JVM from exiting; it starts as soon as it is
	 * constructed.
	 */
	public TimerWorker() {
		setDaemon(true);
		start();
	}

	@Override
	public void run() {
		while (true) {
			try {
				// An interrupt is swallowed and the loop sleeps again, so the thread never ends.
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
			}
		}
	}
}
