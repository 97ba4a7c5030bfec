package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement SDK's configuration reader: a flag's value.
 */
public final class zzy {
    public boolean zza(zzdu<Boolean> flag) {
        return Boolean.TRUE.equals(flag.zza(null));
    }
}
