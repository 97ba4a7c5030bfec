package com.xiaomi.dist.utils;

/** A Runnable with a timeout, as ExecutorHelper's worker runs it. */
public interface ExecutorHelper$TimeoutRunnable extends Runnable, ExecutorHelper$Timeout {
}
