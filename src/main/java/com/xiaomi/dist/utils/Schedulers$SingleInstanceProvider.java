/*
 * Creates one instance from the supplier on the first provide() and returns that same instance
 * after that, using double-checked locking.
 */
package com.xiaomi.dist.utils;

import java.util.function.Supplier;

class SingleInstanceProvider<T> implements Schedulers$ISchedulerProvider<T> {

    /**
     * It is volatile so that a reader outside the lock sees a fully built instance.
     */
    private volatile T inst = null;
    private final Supplier<T> mSupplier;

    SingleInstanceProvider(Supplier<T> supplier) {
        mSupplier = supplier;
    }

    @Override
    public T provide() {
        if (inst != null) {
            return inst;
        }

        synchronized (this) {
            // The check is repeated under the lock so that racing callers call the supplier only
            // once.
            if (inst == null) {
                inst = mSupplier.get();
            }

            return inst;
        }
    }
}
