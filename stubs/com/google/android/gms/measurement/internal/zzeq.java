package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * Stand-in for the measurement SDK's log: its error, warning, verbose and debug levels.
 */
public final class zzeq {
    private final zzes mError = new zzes(Log.ERROR);
    private final zzes mWarning = new zzes(Log.WARN);
    private final zzes mVerbose = new zzes(Log.VERBOSE);
    private final zzes mDebug = new zzes(Log.DEBUG);

    public zzes zze() {
        return mError;
    }

    public zzes zzh() {
        return mWarning;
    }

    public zzes zzv() {
        return mVerbose;
    }

    public zzes zzw() {
        return mDebug;
    }
}
