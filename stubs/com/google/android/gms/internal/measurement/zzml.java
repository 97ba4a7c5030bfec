package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the measurement SDK's consent feature flag: whether consent checks are compiled in
 * (the system property debug.measurement.consent, off unless set).
 */
public final class zzml {
    private zzml() {
    }

    public static boolean zzb() {
        return android.os.SystemProperties.getBoolean("debug.measurement.consent", false);
    }
}
