/*
 * Shutdown-hook thread that stops the given recorder, closing any open dump.
 */
package com.belmeza.bean;

final class RecorderShutdownHook extends Thread {

    final Recorder recorder;

    RecorderShutdownHook(Recorder r) {
        super();
        this.recorder = r;
    }

    @Override
    public void run() {
        recorder.stopDump();
    }

}
