package com.market.sdk;

/**
 * A value made once, on first get (create), and kept; later gets give the same value.
 */
public abstract class Singleton<T> {
    private T mInstance;
    private boolean mCreated;

    protected abstract T create();

    public final synchronized T get() {
        if (!mCreated) {
            mInstance = create();
            mCreated = true;
        }
        return mInstance;
    }
}
