package com.xiaomi.dist.utils;

/** A task that runs with the bound service (T, the service's interface). */
@FunctionalInterface
public interface ExecutorHelper$TaskHolder<T> {
    void onRun(T service) throws Exception;
}
