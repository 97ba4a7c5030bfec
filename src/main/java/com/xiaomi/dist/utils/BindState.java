package com.xiaomi.dist.utils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The lock a ServiceExecutor keeps its service under, whether a bind is in flight, and the
 * condition the callers wait on until the bind's result (or its absence) is known.
 */
final class BindState {
    private final ReentrantLock mLock = new ReentrantLock();
    private final Condition mBinderCondition = mLock.newCondition();
    private boolean mIsBinding;

    void lock() {
        mLock.lock();
    }

    void unlock() {
        mLock.unlock();
    }

    boolean isBinding() {
        return mIsBinding;
    }

    void setIsBinding(boolean isBinding) {
        mIsBinding = isBinding;
    }

    /** Waits (holding the lock) until signalled; false when the time ran out first. */
    boolean waitIsBinderCondition(long time, TimeUnit unit) throws InterruptedException {
        return mBinderCondition.await(time, unit);
    }

    void signalAllBinderCondition() {
        mBinderCondition.signalAll();
    }
}
