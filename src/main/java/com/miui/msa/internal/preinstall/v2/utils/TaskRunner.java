package com.miui.msa.internal.preinstall.v2.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pools of the ad SDK.
 */
public class TaskRunner {
    /** Short tasks, such as preference reads, each on a pooled thread. */
    public static final ExecutorService CACHED_EXECUTOR = Executors.newCachedThreadPool();
}
