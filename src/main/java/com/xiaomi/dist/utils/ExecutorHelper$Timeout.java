package com.xiaomi.dist.utils;

/**
 * How long, in milliseconds, a task may run before ExecutorHelper gives up on it; 0 (the default)
 * lets it run to its end.
 */
public interface ExecutorHelper$Timeout {
    default long getTimeout() {
        return 0L;
    }
}
