/*
 * Runs a Runnable under either the shared read lock or the exclusive write lock of one
 * ReentrantReadWriteLock. The unlock sits in finally, so it happens even if the Runnable throws. A
 * null Runnable is ignored without taking any lock.
 */
package com.miui.home.launcher.common;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ReadWriteLockHelper {
    final Lock readLock;
    final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    final Lock writeLock;

    public ReadWriteLockHelper() {
        this.readLock = this.readWriteLock.readLock();
        this.writeLock = this.readWriteLock.writeLock();
    }

    public void runRead(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        this.readLock.lock();
        try {
            runnable.run();
        } finally {
            this.readLock.unlock();
        }
    }

    /**
     * Do not call this inside runRead on the same thread: ReentrantReadWriteLock cannot upgrade a
     * read lock to a write lock, so the call would block forever.
     */
    public void runWrite(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        this.writeLock.lock();
        try {
            runnable.run();
        } finally {
            this.writeLock.unlock();
        }
    }
}
