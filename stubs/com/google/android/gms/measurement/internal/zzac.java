package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement SDK's consent state, read from a consent string such as "G1": the
 * character after "G" is analytics storage (1 granted, 0 denied); no string means granted.
 */
public final class zzac {
    private final boolean mAnalyticsStorageGranted;

    private zzac(boolean analyticsStorageGranted) {
        mAnalyticsStorageGranted = analyticsStorageGranted;
    }

    public static zzac zza(String consentSettings) {
        if (consentSettings == null || consentSettings.length() < 2 || consentSettings.charAt(0) != 'G') {
            return new zzac(true);
        }
        return new zzac(consentSettings.charAt(1) != '0');
    }

    /** Whether analytics storage is granted. */
    public boolean zze() {
        return mAnalyticsStorageGranted;
    }
}
