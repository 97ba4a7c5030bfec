package com.android.systemui.shared.recents.utilities;

import android.os.Trace;

import java.util.function.Supplier;

/**
 * Stand-in for system UI's shared TraceHelper: allowIpcs runs work that may call other processes
 * on the main thread, inside a trace section named for it.
 */
public class TraceHelper {
    public static <T> T allowIpcs(String rpcName, Supplier<T> supplier) {
        Trace.beginSection(rpcName);
        try {
            return supplier.get();
        } finally {
            Trace.endSection();
        }
    }
}
