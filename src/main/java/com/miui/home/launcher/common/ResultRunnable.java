/*
 * run does nothing itself. setResult and getResult both synchronize on this instance, so a value
 * set on one thread is visible to another.
 */
package com.miui.home.launcher.common;

public class ResultRunnable<T> implements Runnable {
    T mResult;

    public T getResult() {
        T t;
        synchronized (this) {
            t = this.mResult;
        }
        return t;
    }

    @Override
    public void run() {
    }

    public void setResult(T result) {
        synchronized (this) {
            this.mResult = result;
        }
    }
}
