package com.xiaomi.dist.utils;

/** Where a task run against a service reports what went wrong (binding, the call itself). */
@FunctionalInterface
public interface ExecutorHelper$ExceptionHandler {
    void handleException(Throwable throwable);
}
