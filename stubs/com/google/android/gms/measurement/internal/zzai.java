package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement SDK's delayed task: zza() runs on the host's worker once the delay
 * given to zza(long) has passed; scheduling again replaces the earlier run.
 */
abstract class zzai {
    private final zzgt mHost;
    private final Runnable mRun = this::zza;

    zzai(zzgt host) {
        mHost = host;
    }

    public abstract void zza();

    public final void zza(long delayMillis) {
        mHost.zzp().removeCallbacks(mRun);
        mHost.zzp().postDelayed(mRun, delayMillis);
    }

    public final void zzc() {
        mHost.zzp().removeCallbacks(mRun);
    }
}
