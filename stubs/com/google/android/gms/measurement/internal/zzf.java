package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement SDK's stored app info: the app id and its app instance id.
 */
public final class zzf {
    private final String mAppId;
    private final String mAppInstanceId;

    zzf(String appId, String appInstanceId) {
        mAppId = appId;
        mAppInstanceId = appInstanceId;
    }

    public String zzc() {
        return mAppId;
    }

    public String zzd() {
        return mAppInstanceId;
    }
}
