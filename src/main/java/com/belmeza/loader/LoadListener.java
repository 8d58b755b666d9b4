package com.belmeza.loader;

/**
 * @see com.belmeza.loader.ModelLoader
 */
public interface LoadListener {
    /**
     * @param fraction % of completion expressed as a fraction between 0 and 1.0f.
     */
    void onProgress(float fraction);

    /**
     * Called when loading a body fails.
     *
     * @param throwable the error
     */
    void onError(Exception throwable);
}
