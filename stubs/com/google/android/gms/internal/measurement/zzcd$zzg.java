package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the measurement SDK's batch header (the app a batch of events belongs to).
 */
public class zzcd$zzg {
    private final String mAppId;

    public zzcd$zzg(String appId) {
        mAppId = appId;
    }

    public String zza() {
        return mAppId;
    }
}
