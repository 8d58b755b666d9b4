/*
 * Default listener for loadSource: ignores progress, prints each error's stack trace.
 */
package com.belmeza.loader;

class PrintingListener implements LoadListener {
    public void onProgress(float fraction) {
    }

    public void onError(Exception throwable) {
        throwable.printStackTrace();
    }
}
