package com.belmeza.bean;

/**
 * Background thread started by the simulation with its window (001 named it SimulationThread).
 * The first commit only creates it, makes it a daemon and starts it; what it did besides is not known.
 */
class BackgroundThread extends Thread {

    BackgroundThread() {
        super("Simulation background");
    }

    @Override
    public void run() {
    }
}
