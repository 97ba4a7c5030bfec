package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * Stand-in for one level of the measurement SDK's log; hands on to android.util.Log.
 */
public final class zzes {
    private final int mPriority;

    zzes(int priority) {
        mPriority = priority;
    }

    public void zza(String message) {
        Log.println(mPriority, "FA", message);
    }

    public void zza(String message, Object arg) {
        Log.println(mPriority, "FA", message + ": " + arg);
    }
}
