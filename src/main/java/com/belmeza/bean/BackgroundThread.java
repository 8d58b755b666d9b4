package com.belmeza.bean;

/**
 * Background thread started by the simulation with its window.
 */
class BackgroundThread extends Thread {

    BackgroundThread() {
        // The name identifies this thread in thread dumps and debuggers.
        super("Simulation background");
    }

    @Override
    public void run() {
    }
}
