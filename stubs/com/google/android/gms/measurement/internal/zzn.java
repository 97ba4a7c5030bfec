package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement SDK's app metadata: the app id (zza) and its consent settings
 * (zzw, e.g. "G1").
 */
public final class zzn {
    public final String zza;
    public final String zzw;

    public zzn(String appId, String consentSettings) {
        this.zza = appId;
        this.zzw = consentSettings;
    }
}
