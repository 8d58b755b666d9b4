package com.belmeza.bean;

/**
 * Runs the garbage collector once after a delay, so that released native and scene data can go first.
 */
class DelayedGcThread extends Thread {

    // Delay before the collection, in milliseconds:
    private final long delay;

    DelayedGcThread(long delay) {
        super("Delayed GC");
        this.delay = delay;
        // Daemon, so a pending collection never keeps the JVM alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            // Interrupting during the delay cancels the collection.
            return;
        }
        System.gc();
    }
}
