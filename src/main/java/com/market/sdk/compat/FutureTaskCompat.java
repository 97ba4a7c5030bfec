package com.market.sdk.compat;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A future whose value is set from outside (by an answer that comes back later), e.g. the store's
 * reply through a ResultReceiver; get() waits for it.
 */
public class FutureTaskCompat<V> extends FutureTask<V> {
    public FutureTaskCompat() {
        super(new Callable<V>() {
            @Override
            public V call() {
                throw new IllegalStateException("the value is set, not computed");
            }
        });
    }

    @Override
    public void set(V value) {
        super.set(value);
    }
}
