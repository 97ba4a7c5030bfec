package com.google.android.gms.measurement.internal;

/**
 * Stand-in for one of the measurement SDK's configuration values: its default, unless an override
 * is given.
 */
public final class zzdu<V> {
    private final V mDefault;

    zzdu(V defaultValue) {
        mDefault = defaultValue;
    }

    public V zza(V override) {
        return override != null ? override : mDefault;
    }
}
